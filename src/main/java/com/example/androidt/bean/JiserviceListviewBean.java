/*
 * Service list screen data made of entries with catid, fid and name, plus banner images. It is not
 * a BaseBean, so it has no status.
 */
package com.example.androidt.bean;

import java.util.List;

public class JiserviceListviewBean {
     /**
      * Declared as List rather than ArrayList, so any List implementation can be assigned.
      */
     public List<ListViewBean> list;
     public List<HomeBeannerBean> banner;
     
     
	public class ListViewBean{
		public int catid;
		public int fid;
		public String name;
		@Override
		public String toString() {
			return "ListViewBean [catid=" + catid + ", fid=" + fid + ", name="
					+ name + "]";
		}
		
	}
	public class HomeBeannerBean{
		public String catid;
		public String imgtype;
		public String imgurl;
		@Override
		public String toString() {
			return "HomeBeannerBean [catid=" + catid + ", imgtype=" + imgtype
					+ ", imgurl=" + imgurl + "]";
		}
		
	}
	@Override
	public String toString() {
		// A null list or banner prints as "null"; otherwise each element's toString is used.
		return "JiserviceListviewBean [list=" + list + ", banner=" + banner
				+ "]";
	}
	
	
}
