/*
 * Carries only the status and error message inherited from BaseBean.
 */
package com.example.androidt.bean;

public class ABean extends BaseBean{

	private static final long serialVersionUID = 1L;

}
