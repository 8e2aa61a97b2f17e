/*
 * Drives the purchase SDK through shared static state. mmWeakPayInit must run first: it creates
 * the Purchase, sets the app id and key, and binds an IAPListener to the caller's callback. It
 * then reads the channel id from a classpath XML file. mmWeakPay reuses that purchase and
 * listener, and billing results come back through IAPListener.onBillingFinish.
 */
package com.valtaren.paysdk.mm;

import android.content.Context;

import com.valtaren.paysdk.config.PayConfig;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import mm.purchasesdk.Purchase;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 
 * <p>移动计费方式
 * 
 */
public class PaymentMM {

	// 支付参数存放文件
		private static final String CHANNEL_FILE = "mmiap.xml";

		private static Purchase purchase;
		private static IAPListener mListener;
		
		private static String channelID ;
		
		
		public static void mmWeakPayInit(Context context,IDispatcherCallback callback){

			purchase = Purchase.getInstance();

			purchase.setAppInfo(PayConfig.APPID, PayConfig.APPKEY,
					1);
			mListener = new IAPListener(context, callback);
			purchase.init(context, mListener);

			// 读取渠道号
			LoadChannelID(context);
		}
		
		public static void mmWeakPay(Context context,String mPaycode){
			try {
				// Orders the given pay code with a quantity of 1. Any exception is only printed
				// and is not reported to the callback.
				purchase.order(context, mPaycode, 1, "0", false, mListener);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		/**
		 * A channel id that was read is cached for later calls. A null result is not cached, so
		 * the next call reads the file again.
		 */
		private static String LoadChannelID(Context context) {
			if (channelID != null)
				return channelID;

			String channleStr = getResFileContent(CHANNEL_FILE, context);
			if (channleStr == null) {
				channelID = null;
				return channelID;
			}

			// 读支付参数
			try {
				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				XmlPullParser xml_pull_parser = factory.newPullParser();
				byte[] bytestring = channleStr.getBytes();
				ByteArrayInputStream byteinput = new ByteArrayInputStream(bytestring);
				xml_pull_parser.setInput(byteinput, ("utf-8"));
				int state = xml_pull_parser.getEventType();
				// Walks every tag; if several channel tags exist, the text of the last one is
				// kept.
				while (state != XmlPullParser.END_DOCUMENT) {
					switch (state) {
					case XmlPullParser.START_TAG:
						String _str_tag = xml_pull_parser.getName();
						if ("channel".equals(_str_tag))
							channelID = xml_pull_parser.nextText();
						break;
					}
					state = xml_pull_parser.next();
				}
			} catch (XmlPullParserException e) {
				// Parse or read errors leave the channel id null.
				channelID = null;
			} catch (IOException e) {
				channelID = null;
			}
			return channelID;
		}
		
		/**
		 * Finds the file through the class loader of the context's class. Lines are appended
		 * without separators, so the lines "<a>" and "<channel>x</channel>" become
		 * "<a><channel>x</channel>". Returns null if the file is absent or a read fails.
		 */
		private static String getResFileContent(String fileName, Context context) {
			InputStream in = context.getClass().getClassLoader()
					.getResourceAsStream(fileName);
			if (in == null)
				return null;

			StringBuilder out = new StringBuilder();
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			String line;
			try {
				while (reader.ready()) {
					line = reader.readLine();
					out.append(line);
				}
				reader.close();
			} catch (IOException e) {
				return null;
			}
			return out.toString();
		}

}
