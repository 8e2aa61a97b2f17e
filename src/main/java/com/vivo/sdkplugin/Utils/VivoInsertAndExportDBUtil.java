/*
 * Copies the signed-in account held by BBKAccountManager into a DBHelper row, then calls exportDB,
 * which starts a thread that only logs its own id and name. update passes its arguments straight
 * to DBHelper.
 */
package com.vivo.sdkplugin.Utils;

import android.content.Context;

import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.data.DBHelper;

public class VivoInsertAndExportDBUtil {

	 Context context;
	 private BBKAccountManager accountManager;
	 private DBHelper dbHelper;
	 public VivoInsertAndExportDBUtil(Context context) {
		 super();
		 this.context = context;
		 accountManager = new BBKAccountManager(context);
		 dbHelper = new DBHelper(context);
	 }
    

    public void exportDB() {
    	VivoLog.e("VivoInsertAndExportDBUtil", "---------------exportDB() enter------------------");
        // The thread body only writes a log line; nothing is read from or written to the database
        // here.
        Thread thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				VivoLog.e(Thread.currentThread());
			}
		});
        thread.start();
       
       
    }

	/** False when the account could not be stored; nothing is exported then. */
	public boolean insertAndExportDB() {
           VivoLog.e("VivoInsertAndExportDBUtil", "------insertAndExportDB() enter -------");

           VivoLog.e("VivoInsertAndExportDBUtil", "---------------insertUserInDB() enter------------------");
           try {
           	String uuid = "";
           	// Visitor accounts store the temporary uuid; other accounts store the regular uuid.
           	if(accountManager.getVisitor()) {
           		uuid = accountManager.getTempUuid();
           	}else {
           		uuid = accountManager.getUuid();
           	}
               // The host package name comes from VivoMakeDiffUtil, and the visitor flag is stored
               // as the text true or false.
               dbHelper.add(accountManager.getAccountId(),
               		accountManager.getMainToken(), 
               		accountManager.getAccountNum(), 
               		accountManager.getPassword(),
               		accountManager.getmainOpenId(),
                   	VivoMakeDiffUtil.getPackageName(context), 
                   	String.valueOf(accountManager.getVisitor()),
                   	uuid);
           } catch (Exception e) {
               e.printStackTrace();
               return false;
           }
           exportDB();
           return true;

    }
	
	public void update(String whereValue, String tempUuid) {
		dbHelper.update(whereValue, tempUuid);
	}
	
}
