/*
 * Read-only holder of a server node's host, port and online user count.
 */
package com.midanor.android.pushlib.bean;

/**
 * 服务器信息JavaBean
 */

public class ServerNodeBean {
	private String host;
	private int port;
	private int onlineUserNum;

	public String getHost() {
		return host;
	}

	public int getOnlineUserNum() {
		return onlineUserNum;
	}

	public int getPort() {
		return port;
	}
}
