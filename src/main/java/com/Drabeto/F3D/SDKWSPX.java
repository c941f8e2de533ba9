/*
 * Receives pipe-separated key/value command strings, drives an overlay web view with a close
 * button on the shared layout, and queries a proxy SDK. Query results and SDK callbacks are turned
 * into text messages and queued on the renderer's message list. The "init" command must come
 * first: it builds the views and registers the listener on the UI thread, and every other command
 * returns 1 until that has finished. View changes are posted to the UI thread, while SDK queries
 * run on the calling thread.
 */
package com.Drabeto.F3D;

import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;

import com.veltatia.wzqj.FancyGLRenderer;
import com.veltatia.wzqj.R;
import com.veltatia.wzqj.UIGlobal;
import com.tm.sdk.proxy.Proxy;
import com.tm.sdk.proxy.TMCPListener;
import com.tm.sdk.webview.TMWebView;

import java.util.Hashtable;

/**
 * A new instance is registered as the proxy listener during init, and its callbacks forward events
 * through sendMessage.
 */
public class SDKWSPX implements TMCPListener {
	/**
	 * Static and shared by every call: created once by init and then reused by each page load.
	 */
	static TMWebView mWebview;
	static Button mButton;
	/**
	 * Set only at the end of the init runnable, so other commands never see partly built views.
	 */
	static boolean mInited = false;
	
	/**
	 * Returns 1 when the bridge is not ready and 0 otherwise, including for unknown commands. For
	 * example, "cmd|loadaction|pagecode|1002" gives map {cmd=loadaction, pagecode=1002}.
	 */
	public static int command(String cmdstr){
		// The pipe is escaped because split takes a regex. Tokens pair up as key then value, and
		// the loop bound leaves out an odd trailing token: "cmd|init|x" makes three tokens, and
		// only i=0 runs.
		String[] cmds = cmdstr.split("\\|");
		Hashtable<String,String> map = new Hashtable<String,String>();
	    for(int i = 0;i < cmds.length - 1;i+=2){
	        map.put(cmds[i],cmds[i+1]);
	    }
	    // Without a "cmd" key this is null, and the equals call below throws NullPointerException
	    // to the caller.
	    String cmd = map.get("cmd");
	    // An init that is not yet done posts its setup and then falls through to the readiness
	    // check below.
	    if(cmd.equals("init")){
		    if(mInited){
		         return 1;
		    }
		    try{
		        // Views must be created on the UI thread, so setup is posted to the active
		        // activity.
		        UIGlobal.active.runOnUiThread(new Runnable(){
		            public void run(){
                        Proxy.setTMCPListener(new SDKWSPX());
                        mWebview = new TMWebView(UIGlobal.active);
                        mButton = new Button(UIGlobal.active);
                        mButton.setBackgroundResource(R.drawable.close);
                        mButton.setOnClickListener(new View.OnClickListener(){
                            public void onClick(View v){                            
                                UIGlobal.active.runOnUiThread(new Runnable(){
                                    public void run(){
                                        UIGlobal.glLayout.removeView(mWebview);
                                        UIGlobal.glLayout.removeView(mButton);
                                    }
                                });
                            }
                        });
                        // Set last so the flag is true only once both views exist.
                        mInited = true;
		            }
		        });
		    }catch(Exception e){
		        System.out.println(e.toString());
		    }
		}
        
    	// Called off the UI thread, the init posted just above may not have run yet, so it returns
    	// 1. On the UI thread, runOnUiThread runs it at once.
    	if(!mInited){
    	    return 1;
    	}

        if(cmd.equals("loadurl")){
            try{
                UIGlobal.active.runOnUiThread(new Runnable(){
                    public void run(){
                        // A page still shown is removed first, because a view that already has a
                        // parent cannot be added twice.
                        UIGlobal.glLayout.removeView(mWebview);
                        UIGlobal.glLayout.removeView(mButton);
                        UIGlobal.glLayout.addView(mWebview);
                        // The button is added after the web view, so it is drawn above it.
                        UIGlobal.glLayout.addView(mButton);
                        mWebview.loadUrl();
                        int width = UIGlobal.glLayout.getWidth();
                        // An 80x80 button in the top-right corner: with a layout width of 1280, x
                        // = 1200 and y = 0.
                        AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(80,80,width-80,0);
                        mButton.setLayoutParams(lp);
                    }
                });
            }catch(Exception e){
                System.out.println(e.toString());
            }
        }
        else if(cmd.equals("loadaction")){
    	    // Parsed before any try block, so a missing or non-numeric pagecode throws
    	    // NumberFormatException to the caller. An out-of-range code is only printed, and the
    	    // page is still requested.
    	    int pagecode = Integer.parseInt(map.get("pagecode"));
    	    if(pagecode <1001 || pagecode > 1003){
    	        System.out.println("the pagecode is out of range");
    	    }
    	   
            try{
                UIGlobal.active.runOnUiThread(new Runnable(){
                    public void run(){
                        UIGlobal.glLayout.removeView(mWebview);
                        UIGlobal.glLayout.removeView(mButton);
                        UIGlobal.glLayout.addView(mWebview);
                        UIGlobal.glLayout.addView(mButton);
                        mWebview.loadAction(pagecode);
                        int width = UIGlobal.glLayout.getWidth();
                        AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(80,80,width-80,0);
                        mButton.setLayoutParams(lp);
                    }
                });
            }catch(Exception e){
                System.out.println(e.toString());
            }
            
        }
        else if(cmd.equals("closepage")){
            try{
                UIGlobal.active.runOnUiThread(new Runnable(){
                    public void run(){
                        // Removes the web view and its close button, as the close button does.
                        UIGlobal.glLayout.removeView(mWebview);
                        UIGlobal.glLayout.removeView(mButton);
                    }
                });
            }catch(Exception e){
                System.out.println(e.toString());
            }
        }
        else if (cmd.equals("isavailable")) {
        	// The queries below run on the calling thread, and each reply goes through the
        	// renderer queue.
        	boolean result = Proxy.isWspxAvailable();
        	sendMessage("return{event='isavailable',sdk='wspx',available='" + (result?"true":"false") + "'}");
       }
        else if (cmd.equals("clearorderstatus")) {
        	Proxy.clearWspxOrderStatus();
       }
        else if (cmd.equals("istrafficenable")) {
        	boolean result = Proxy.isTrafficEnabled();
        	sendMessage("return{event='istrafficenable',sdk='wspx',enable='" + (result?"true":"false") + "'}");
       }
        else if (cmd.equals("isproxyhealth")) {
        	boolean result = Proxy.isProxyHealth();
        	sendMessage("return{event='isproxyhealth',sdk='wspx',health='" + (result?"true":"false") + "'}");        	
       }
        else if (cmd.equals("getservicestatus")) {
        	int result = Proxy.getServiceStatus();
        	sendMessage("return{event='getservicestatus',sdk='wspx',code='" + result + "'}");        	
       }
        else if (cmd.equals("getwspxtatus")) {
        	// The event name repeats the command key exactly as it is spelled.
        	int result = Proxy.getWspxStatus();
        	sendMessage("return{event='getwspxtatus',sdk='wspx',code='" + result + "'}");        	
         }
        else if (cmd.equals("checkopenfun")) {
        	// A missing "extend" key is joined in as the text "null".
        	String ext = map.get("extend"); 
        	sendMessage("return{event='checkopenfun',sdk='wspx',exist='true', other='" + ext + "'}");        	
         }
        
    	return 0;
	}
	/**
	 * Queues a type-26 message. It locks the renderer object so the add does not interleave with
	 * other writers that use the same lock.
	 */
	static void sendMessage(String str){
	    synchronized(FancyGLRenderer.render){
	        com.veltatia.wzqj.FancyMessage fm = new com.veltatia.wzqj.FancyMessage();
            fm.mType = 26;
            fm.mStr = str;
            FancyGLRenderer.mMessages.add(fm);
	    }
	}
	@Override
	public void onCheckPrivilegeCallback(String content) {
		sendMessage("return{event='checkprivilege',sdk='wspx',content='" + content + "'}");
	}

	@Override
	public void onOrderCheckCallback(int id) {
		sendMessage("return{event='ordercheck',sdk='wspx',id='" + id + "'}");
	}

	@Override
	public void onProxyDetected(boolean iserror) {
		// The error flag is reported under the key "health".
		sendMessage("return{event='proxydetected',sdk='wspx',health='" + iserror + "'}");
	}

	@Override
	public void onQueryRealTimeTrafficCallBack(String content) {
		sendMessage("return{event='queryrealtimetraffic',sdk='wspx',content='" + content + "'}");
	}

	@Override
	public void onRealtimeTrafficAlert(String content) {
		sendMessage("return{event='realtimetrafficalert',sdk='wspx',content='" + content + "'}");
	}

	@Override
	public void onServiceStatusChanged(boolean status) {
		// The status flag is reported under the key "paused".
		sendMessage("return{event='servicestatuschanged',sdk='wspx',paused='" + status + "'}");
	}

	@Override
	public void onSimStatusCheckCallback(int simStatus) {
		//Proxy输出 设备的SIM卡的具体状态 的回调接口
	}

	@Override
	public void onWspxEventCallback(String content) {
		sendMessage("return{event='wspxevent',sdk='wspx',content='" + content + "'}");
	}
	

}
