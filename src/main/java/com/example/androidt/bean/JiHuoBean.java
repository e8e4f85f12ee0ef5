/*
 * Activation result holding an app secret, a config string and a device token.
 */
package com.example.androidt.bean;

//激活
public class JiHuoBean extends BaseBean{

	private static final long serialVersionUID = 1L;

	public String appsecret;
	public String config;
	public String devicetoken;
}
