/*
 * Collected items list in which each entry holds an image, item id, name, price and product id.
 */
package com.example.androidt.bean;

import java.util.ArrayList;

public class KysCollectionBean extends BaseBean{

	private static final long serialVersionUID = 1L;

	public ArrayList<KysCollection> list;

	public class KysCollection {
		public String img;
		public int keyousiid;
		public String name;
		public double price;
		public int prodid;
	}
}
