/*
 * Stand-in for the WSPX carrier-proxy SDK's web view (outside code, not rebuilt): a WebView
 * filling its parent, whose loadUrl() shows the SDK's order page and loadAction(pagecode) the page
 * for that code, both served on 127.0.0.1 by this stand-in. The pages' buttons call the SDK
 * through the JavaScript interface "wspx" (order, check).
 */
package com.tm.sdk.webview;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tm.sdk.proxy.Proxy;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class TMWebView extends WebView {
	private static HttpServer pages;

	public TMWebView(Context context) {
		super(context);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		getSettings().setJavaScriptEnabled(true);
		addJavascriptInterface(new Buttons(), "wspx");
	}

	public void loadUrl() {
		loadUrl(pages() + "order");
	}

	public void loadAction(int pagecode) {
		loadUrl(pages() + "action/" + pagecode);
	}

	public static class Buttons {
		@JavascriptInterface
		public void order() {
			Proxy.order();
		}

		@JavascriptInterface
		public void check() {
			Proxy.check();
		}
	}

	private static synchronized String pages() {
		if (pages == null) {
			try {
				pages = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			pages.createContext("/", new HttpHandler() {
				public void handle(HttpExchange exchange) throws IOException {
					String path = exchange.getRequestURI().getPath();
					String title = path.startsWith("/action/") ? "WSPX page " + path.substring(8) : "WSPX order";
					byte[] page = ("<html><body><h1>" + title + "</h1>"
							+ "<button onclick=\"wspx.order()\">Order</button>"
							+ "<button onclick=\"wspx.check()\">Check</button></body></html>").getBytes("UTF-8");
					exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
					exchange.sendResponseHeaders(200, page.length);
					OutputStream body = exchange.getResponseBody();
					body.write(page);
					body.close();
					Proxy.served(page.length);
				}
			});
			pages.start();
		}
		return "http://127.0.0.1:" + pages.getAddress().getPort() + "/";
	}
}
