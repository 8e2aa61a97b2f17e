/*
 * Holds three shared thread pools for background work: the first keeps 5 core threads, the other
 * two keep 8, and each can grow to 128 threads, with threads beyond the core retired after one
 * idle second.
 */
package com.vivo.upgrade.utils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池参数设置
 */
public class AsyncTaskSetting {
	private static final int CORE_POOL_SIZE = 5;
	private static final int MAXIMUM_POOL_SIZE = 128;
	private static final int KEEP_ALIVE = 1;
	private static final int TASK_CORE_POOL_SIZE = CORE_POOL_SIZE + 3;
	/**
	 * All three pools share this one 10-slot queue, so their backlogs compete; once a pool is at
	 * 128 threads with the queue full, DiscardOldestPolicy drops the oldest waiting task.
	 */
	private static final BlockingQueue<Runnable> sPoolWorkQueue =
			new LinkedBlockingQueue<Runnable>(10);

	public static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE, 
			TimeUnit.SECONDS, sPoolWorkQueue, new ThreadPoolExecutor.DiscardOldestPolicy());
	
	public static final Executor TASK_POOL_EXECUTOR = new ThreadPoolExecutor(TASK_CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE, 
			TimeUnit.SECONDS, sPoolWorkQueue, new ThreadPoolExecutor.DiscardOldestPolicy());
	
	public static final Executor UI_POOL_EXECUTOR = new ThreadPoolExecutor(TASK_CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE, 
			TimeUnit.SECONDS, sPoolWorkQueue, new ThreadPoolExecutor.DiscardOldestPolicy());
}
