/*
 * Decoration shop display data, a list of shop profiles each printable through toString. A profile
 * holds personal details, pictures, ratings, contact and price.
 */
package com.example.androidt.bean;

import java.util.List;

//装修店铺展示
public class JjserviceDecorateShopBean {
   public List<ShpoBean> list;
   public class ShpoBean{
	 public int age;
	 public String frontpic;
	 public int grade;
	 public String idea;
	 public String intro;
	 public String name;
	 public int rank;
	 public String realname;
	 public String reversesidepic;
	 public String headimg;
	 public int seniority;
	 public int sex;
	 public String tel;
	 public String no;
	 public double price;
	@Override
	public String toString() {
		// Lists every field in declaration order; price prints in double form, so 120 shows as
		// 120.0.
		return "ShpoBean [age=" + age + ", frontpic=" + frontpic + ", grade="
				+ grade + ", idea=" + idea + ", intro=" + intro + ", name="
				+ name + ", rank=" + rank + ", realname=" + realname
				+ ", reversesidepic=" + reversesidepic + ", headimg=" + headimg
				+ ", seniority=" + seniority + ", sex=" + sex + ", tel=" + tel
				+ ", no=" + no + ", price=" + price + "]";
	}
	   
   }
@Override
public String toString() {
	// Delegates to the list, which prints each profile's own toString, or "null" if the list is
	// unset.
	return "JjserviceDecorateShopBean [list=" + list + "]";
}

}
