/*
 * Defines the home screen navigation entries and filtered views of them. initNav builds a fresh
 * list of 14 ActiveClassNav items in a fixed order. Each item carries an icon, a label, a target
 * activity class or null, a group type, a visibility flag and a background colour. getNavList and
 * getBussList call initNav repeatedly and keep only visible entries; getNavList also requires the
 * shortcut flag, and getBussList requires a matching group type.
 */
package com.zalrenex.ecenter.config;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.act.AMTBranchListAct;
import com.zalrenex.ecenter.act.AnnouncementOfBankAct;
import com.zalrenex.ecenter.act.BankBranchListAct;
import com.zalrenex.ecenter.act.EPOSApplyAct;
import com.zalrenex.ecenter.act.EPOSListAct;
import com.zalrenex.ecenter.act.PersonalApplyLoanAct;
import com.zalrenex.ecenter.act.WeiDaiAct;

import java.util.ArrayList;
import java.util.List;

public class NavList {
	

	/**
	 * The order of the adds is the order both filters keep; orderby is 1 for every entry here.
	 */
	public List<ActiveClassNav> initNav() {
		List<ActiveClassNav> nva = new ArrayList<ActiveClassNav>();

		nva.add(new ActiveClassNav(R.drawable.icon_wangdian, "网点查询", true,
				BankBranchListAct.class,2,1,true,R.color.home_nav_item_1));
		
		nva.add(new ActiveClassNav(R.drawable.icon_atm, "ATM查询", true,
				AMTBranchListAct.class,2,1,true,R.color.home_nav_item_2));
		
		nva.add(new ActiveClassNav(R.drawable.icon_gedai, "个贷申请", true, PersonalApplyLoanAct.class,1,1,true,R.color.home_nav_item_10));

		// Every entry with a null target has isshow false, so neither filter returns it.
		nva.add(new ActiveClassNav(R.drawable.ic_launcher, "金融公告", true,
				null,2,1,false,R.color.home_nav_item_3));
		
		nva.add(new ActiveClassNav(R.drawable.icon_xinxi, "行业新闻", true,
				null,2,1,false,R.color.home_nav_item_5));
		
		nva.add(new ActiveClassNav(R.drawable.ic_launcher, "金融产品", true, null,2,1,false,R.color.home_nav_item_6));
		
		nva.add(new ActiveClassNav(R.drawable.ic_launcher, "金融工具", true, null,2,1,false,R.color.home_nav_item_7));
		
		nva.add(new ActiveClassNav(R.drawable.ic_launcher, "金融测算", true,
				null,2,1,false,R.color.home_nav_item_8));
		
		nva.add(new ActiveClassNav(R.drawable.ic_launcher, "微贷申请", true,
				WeiDaiAct.class,1,1,false,R.color.home_nav_item_1));
		
		nva.add(new ActiveClassNav(R.drawable.ic_launcher, "理财预订", true,
				null,1,1,false,R.color.home_nav_item_2));
		
		nva.add(new ActiveClassNav(R.drawable.ic_launcher, "信用卡申请", true,
				null,1,1,false,R.color.home_nav_item_3));
		
		nva.add(new ActiveClassNav(R.drawable.icon_epos, "POS申请", true,
				EPOSApplyAct.class,1,1,true,R.color.home_nav_item_8));
		
		nva.add(new ActiveClassNav(R.drawable.pos_shop, "POS查询", true,
				EPOSListAct.class,2,1,true,R.color.home_nav_item_9));
		
		nva.add(new ActiveClassNav(R.drawable.icon_xinxi, "本行信息", true,
				AnnouncementOfBankAct.class,2,1,true,R.color.home_nav_item_4));
		
		return nva;
	}
	/**
	 * 页面快捷使用导航
	 * @return
	 */
	public List<ActiveClassNav> getNavList() {
		List<ActiveClassNav> nva = new ArrayList<ActiveClassNav>();

		// Each initNav call builds new objects, so the returned items come from separate lists.
		// isshortcut is true for every entry, so in practice this keeps the six visible ones.
		for (int i = 0; i < initNav().size(); i++) {
			if (initNav().get(i).isshortcut&&initNav().get(i).isshow) {
				nva.add(initNav().get(i));
			}
		}
		return nva;
	}
	
	/**
	 * 业务办理导航
	 * @param type
	 * @return
	 */
	public List<ActiveClassNav> getBussList(int type) {
		List<ActiveClassNav> apply = new ArrayList<ActiveClassNav>();

		for (int i = 0; i < initNav().size(); i++) {
			// With the entries above, type 1 gives the personal loan and POS apply entries, and
			// type 2 gives the branch, ATM, POS list and bank info entries. Any other type gives
			// an empty list.
			if (initNav().get(i).typenav==type&&initNav().get(i).isshow) {
				apply.add(initNav().get(i));
			}
		}
		return apply;
	}
	


	/**
	 * A non-static inner class, so creating one outside NavList needs an enclosing NavList
	 * instance.
	 */
	public class ActiveClassNav {
		public int nav_icon;
		public String nav_text;
		/**
		 * Holds an activity Class or null; because it is typed as Object, callers must cast it.
		 */
		public Object actions;
		public boolean isshortcut;
		/**
		 * The group that getBussList matches on; it is 1 or 2 in the entries shown.
		 */
		public int typenav;
		public int orderby;
		public int bg_color;

		public boolean isshow;

		public ActiveClassNav(int nav_icon, String nav_text,
				boolean isshortcut, Object actions,int typenav,int orderby,boolean isshow,int bg_color) {
			super();
			this.nav_icon = nav_icon;
			this.nav_text = nav_text;
			this.isshortcut = isshortcut;
			this.actions = actions;
			this.typenav = typenav;
			this.orderby = orderby;
			this.isshow = isshow;
			this.bg_color = bg_color;
			
		}

	}
}
