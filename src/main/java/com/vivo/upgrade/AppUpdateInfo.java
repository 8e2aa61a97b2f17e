/*
 * Holds one update-check result as plain public fields. AppUpdateJsonParser fills them from the
 * server's JSON, covering the full package, an optional incremental patch and the texts to show.
 */
package com.vivo.upgrade;

class AppUpdateInfo {
    public String sendContent;
    public String sendTitle;
    public int stat;// 返回码
    public int size;// APP包大小
    public String version;// apk显示版本号
    public int vercode;// apk版本号
    public String msg;// 版本描述信息
    public String md5;// 包的md5
    public String addTime;// 增加时间
    public String description;// 升级描述信息
    public String durl;// 下载地址
    public String filename;// 文件名
    public int level;// 升级级别
    public String lowMd5;
    public int mode;// 服务器返回0且本地记录过md5校验失败时改为1
    public String patchFilename;//增量文件名称
    public String patchMd5;//增量文件md5
    public int patchSize;//增量文件大小
    public String patchUrl;//增量下载地址
    public int logswitch;

    /**
     * Unset fields start at -1 or null, and vercode at 0, so any field the parser did not reach
     * after a JSON error keeps these values. sendTitle and sendContent get Java's null default.
     */
    public AppUpdateInfo() {
        stat = -1;
        size = -1;
        version = null;
        vercode = 0;
        msg = null;
        md5 = null;
        addTime = null;
        description = null;
        durl = null;
        filename = null;
        level = -1;
        lowMd5 = null;
        mode = -1;
        patchFilename = null;
        patchMd5 = null;
        patchSize = -1;
        patchUrl = null;
        logswitch = -1;
    }
}
