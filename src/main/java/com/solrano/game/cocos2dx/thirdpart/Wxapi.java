/*
 * Bridges Lua game code to the WeChat SDK for login, sharing, official-account jumps and payment.
 * Each request method hops to the UI thread, stores the app id and the Lua callback id in static
 * fields, registers a fresh API instance and sends its request. Login and share replies come back
 * through the entry activity into loginHandler or shareHandler, and payHandler receives pay
 * outcomes. The handlers switch to the GL thread, call the stored Lua function with a result
 * string and release it. Only one callback id is held at a time, so a newer request takes over the
 * callback of a pending one.
 */
package com.solrano.game.cocos2dx.thirdpart;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixtetia.lang_delegate.Const;
import com.solrano.game.cocos2dx.Lua_SDK;
import com.tencent.mm.sdk.modelbiz.JumpToBizProfile;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class Wxapi {
	/**
	 * Side in pixels of the square thumbnails built by wxSharingImg and wxSharingUrl.
	 */
	private static final int THUMB_SIZE = 150;
	/**
	 * Values of the type argument to the sharing methods: 1 posts to the timeline and 2 to a chat.
	 * Any other value leaves req.scene unset.
	 */
	static int TimelineSharing = 1;
	static int SessionSharing = 2;
	/**
	 * App id of the most recent request, read by the entry activity when it creates its API
	 * instance. It stays null until a request method has run.
	 */
	public static String APP_ID ;
	
	/**
	 * Created at class init without a Looper argument, so it runs on the looper of the thread that
	 * first loads Wxapi. It passes the code to Lua whatever the error code is, and a null code
	 * reaches Lua as the string "null" through String.valueOf.
	 */
	public static Handler loginHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			final String str = (String) msg.obj;
			if (Lua_SDK.context != null) {
				// Lua is called on the GL thread, and the function reference is released right
				// after that single call.
				Lua_SDK.context.runOnGLThread(new Runnable() {
					public void run() {
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mLuaCallback,String.valueOf(str));
				        Cocos2dxLuaJavaBridge.releaseLuaFunction(mLuaCallback);
					}
				});
			}

		}
	};

	public static Handler shareHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {				
				
				// Maps the share errCode to Lua strings: 0 (ERR_OK) becomes "200", -2 becomes "-1"
				// and -4 becomes "-2". Any other code sends nothing and leaves the callback
				// unreleased.
				switch (msg.what) {

				case 0:
					if (Lua_SDK.context != null) {
							Lua_SDK.context.runOnGLThread(new Runnable() {
							public void run() {
								Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mLuaCallback,"200");
						        Cocos2dxLuaJavaBridge.releaseLuaFunction(mLuaCallback);
							}
						});
					}

					break;
				case -2:
					if (Lua_SDK.context != null) {
						Lua_SDK.context.runOnGLThread(new Runnable() {
							public void run() {
								Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mLuaCallback,"-1");
						        Cocos2dxLuaJavaBridge.releaseLuaFunction(mLuaCallback);
					        }
						});
					}
					break;
				case -4:
					if (Lua_SDK.context != null) {
						Lua_SDK.context.runOnGLThread(new Runnable() {
							public void run() {
								Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mLuaCallback,"-2");
						        Cocos2dxLuaJavaBridge.releaseLuaFunction(mLuaCallback);
							}
						});
					}
					break;
				default:
					break;
				}
			}
		};
	
	/**
	 * Lua function id for the one outstanding request. Each request method except callWxPublicNo
	 * overwrites it, and the handler that answers releases it.
	 */
	static int	mLuaCallback;
	
	/**
	 * Scans every installed package and accepts any name that merely contains the WeChat package
	 * string, not only an exact match. Lua_SDK.context must be set.
	 */
	public static boolean isWXClientAvailable(){
		PackageManager packageManager = Lua_SDK.context.getPackageManager();
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);      //获取系统内安装的应用
		if(pinfo != null){
		for(int i=0;i<pinfo.size();i++){
			if(pinfo.get(i).packageName.contains("com.tencent.mm")){
				return true;
			}
		}
		}
		return false;
	}
	
	/**
	 * Opens an official-account profile: originid is the account's user name and extmsg is passed
	 * through. No Lua callback is stored or answered.
	 */
	public static void callWxPublicNo(final String appid , final String originid , final String extmsg ){
		Lua_SDK.context.runOnUiThread(new Runnable() {
		    public void run() {
				JumpToBizProfile.Req req = new JumpToBizProfile.Req();
				req.toUserName = originid; 
				req.profileType = JumpToBizProfile.JUMP_TO_BIZ_PROFILE_NORMAL; 
				req.extMsg = extmsg; 
				IWXAPI api = WXAPIFactory.createWXAPI(Lua_SDK.context,null);
				api.registerApp(appid);
				api.sendReq(req);
		     }
		});
	}
	
	/**
	 * Stores only the callback and the app id before sending. The code comes back through the
	 * entry activity and loginHandler.
	 */
	public static void callWxlogin(final String appid , final String scope , final String state  , int luaCallback){
		Lua_SDK.context.runOnUiThread(new Runnable() {
		    public void run() {
				mLuaCallback = luaCallback;
				APP_ID =appid;
				SendAuth.Req req = new SendAuth.Req();
				req.scope = scope;
				req.state = state;
				
				IWXAPI api = WXAPIFactory.createWXAPI(Lua_SDK.context,null);
				api.registerApp(appid);
				api.sendReq(req);
		    }
		});
	}
	
	public static void wxSharingImg(final String appid ,final String imagePath , final String thumbPath ,final int  type,int luaCallback){
		
        Lua_SDK.context.runOnUiThread(new Runnable() {
        public void run() {
		
			// An empty imagePath skips everything, including storing luaCallback, so Lua gets no
			// reply from this call.
			if (!imagePath.equals("")) {
				APP_ID =appid;
				mLuaCallback = luaCallback;
				Bitmap bmp = BitmapFactory.decodeFile(imagePath);
				WXImageObject imgObj = new WXImageObject(bmp);
				WXMediaMessage msg = new WXMediaMessage();  
				msg.mediaObject = imgObj;
				
				// A thumbPath that does not decode sends the image without a thumbnail. The
				// thumbnail is forced to 150x150 whatever its aspect ratio.
				Bitmap thumb = BitmapFactory.decodeFile(thumbPath);
				if (thumb != null) {
					Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE,
							THUMB_SIZE, true);
					// The unscaled thumbnail is recycled once the scaled copy exists. The scaled
					// copy is recycled inside bmpToByteArray.
					thumb.recycle();
					msg.thumbData = bmpToByteArray(thumbBmp, true); 
				}
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// The transaction id is the kind prefix followed by the current time in
				// milliseconds; for example, "img" at 12345 ms gives "img12345".
				req.transaction = buildTransaction("img");
				req.message = msg;
				
				if(type == TimelineSharing){
					req.scene = SendMessageToWX.Req.WXSceneTimeline;
				}else if(type == SessionSharing){
					req.scene = SendMessageToWX.Req.WXSceneSession;
				}
				
				IWXAPI api = WXAPIFactory.createWXAPI(Lua_SDK.context,null);
				api.registerApp(appid);
				api.sendReq(req);
			}
	}
    });
		
	}
	
	public static void wxSharingUrl(final String appid ,final  String title , final String description ,final  String imagePath, final String url,final  int  type,int luaCallback){
		
		Lua_SDK.context.runOnUiThread(new Runnable() {
	        public void run() {
			
			APP_ID =appid;
			mLuaCallback = luaCallback;
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = url;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = title;
			msg.description = description;
			// The thumbnail is optional here, and left out when imagePath does not decode. The
			// decoded source bitmap is not recycled, only the scaled copy.
			if (!imagePath.equals("")) {
				Bitmap bmp = BitmapFactory.decodeFile(imagePath);
				if (bmp != null) {
					Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE,
							THUMB_SIZE, true);
					
					msg.thumbData = bmpToByteArray(thumbBmp, true); 
				}
			}

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("webpage");
			req.message = msg;
			
			if(type == TimelineSharing){
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
			}else if(type == SessionSharing){
				req.scene = SendMessageToWX.Req.WXSceneSession;
			}
			
			IWXAPI api = WXAPIFactory.createWXAPI(Lua_SDK.context,null);
			api.registerApp(appid);
			api.sendReq(req);
		}
	});
			
}
	
	/**
	 * Shares plain text with the description set on the message. No thumbnail is attached.
	 */
	public static void wxSharingTxt(final String appid ,final String content ,final String description,final int  type,int luaCallback){
		
		Lua_SDK.context.runOnUiThread(new Runnable() {
	        public void run() {
			
			APP_ID =appid;
			mLuaCallback = luaCallback;
			WXTextObject textObj = new WXTextObject();
			textObj.text = content;
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = textObj;
			msg.description = description;

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("text");
			req.message = msg;
			
			if(type == TimelineSharing){
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
			}else if(type == SessionSharing){
				req.scene = SendMessageToWX.Req.WXSceneSession;
			}
			
			IWXAPI api = WXAPIFactory.createWXAPI(Lua_SDK.context,null);
			api.registerApp(appid);
			api.sendReq(req);
		}
	});
			
	}
	
	/**
	 * Unboxes msg.obj as an Integer, so every message posted here must carry an Integer result. OK
	 * gives "0", user cancel gives "-2" and communication error gives "-1". Anything else sends
	 * nothing.
	 */
	public static Handler payHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {				
				switch ((Integer) msg.obj) {
				case Const.WEIXIN_PAY_ERR_OK:
					if (Lua_SDK.context != null) {
							Lua_SDK.context.runOnGLThread(new Runnable() {
							public void run() {
								Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mLuaCallback,"0");
						        Cocos2dxLuaJavaBridge.releaseLuaFunction(mLuaCallback);
								
							}
						});
					}
					break;
				case Const.WEIXIN_PAY_ERR_USER_CANCEL:
					if (Lua_SDK.context != null) {
							Lua_SDK.context.runOnGLThread(new Runnable() {
							public void run() {
								Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mLuaCallback,"-2");
						        Cocos2dxLuaJavaBridge.releaseLuaFunction(mLuaCallback);
							}
						});
					}
					break;
				case Const.WEIXIN_PAY_ERR_COMM:
					if (Lua_SDK.context != null) {
							Lua_SDK.context.runOnGLThread(new Runnable() {
							public void run() {
								Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mLuaCallback,"-1");
						        Cocos2dxLuaJavaBridge.releaseLuaFunction(mLuaCallback);
							}
						});
					}
					break;
				default:
					break;
				}
			}
		};

	public static void callWeChatPay(final String appid ,final String parterid ,final String prepayid ,final String packageValue ,final String noncestr,final String timestamp,final String sign ,final String payBackUrl,final int luaCallback){
		Lua_SDK.context.runOnUiThread(new Runnable() {
	        public void run() {
				mLuaCallback = luaCallback;
				APP_ID =appid;
				IWXAPI api = WXAPIFactory.createWXAPI(Lua_SDK.context,null);
				api.registerApp(appid);
				
				// When WeChat is missing, a toast is shown and Lua gets the failure code -1.
				if(!api.isWXAppInstalled()){
					Toast.makeText(Lua_SDK.context, "没有安装微信，请先安装！", Toast.LENGTH_SHORT).show();
					// obj must be an Integer because payHandler unboxes it. The what value of 0 is
					// not read there.
					payHandler.sendMessage(payHandler.obtainMessage(0, Const.WEIXIN_PAY_ERR_COMM));
				}else{

					
					PayReq req = new PayReq();
					req.appId = appid; 
					req.partnerId = parterid; 
					req.prepayId = prepayid; 
					req.nonceStr =noncestr; 
					req.timeStamp = timestamp; 
					req.packageValue = packageValue; 
					req.sign = sign; 
					// The callback id also travels in extData as a decimal string, so 42 becomes
					// "42".
					req.extData = luaCallback+"";
					api.sendReq(req);
				}
			}
		});
	}
	
	
	
	/**
	 * Encodes a bitmap as JPEG at quality 100 and returns the bytes. Recycling happens after
	 * compress, so the bytes are already written; when needRecycle is true, the caller must not
	 * touch the bitmap afterwards.
	 */
	private static byte[] bmpToByteArray(final Bitmap bmp, 
            final boolean needRecycle) { 
		ByteArrayOutputStream output = new ByteArrayOutputStream();  
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, output); 
		if (needRecycle) { 
		bmp.recycle(); 
		} 
		
		byte[] result = output.toByteArray(); 
		try { 
		// Closing a ByteArrayOutputStream has no effect, so the catch only satisfies the declared
		// IOException.
		output.close(); 
		} catch (Exception e) { 
		e.printStackTrace(); 
		} 
		
		return result; 
	} 
	
	private static String buildTransaction(final String type) { 
		// A null type yields just the millisecond timestamp as a string.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) 
		: type + System.currentTimeMillis(); 
	} 



}
