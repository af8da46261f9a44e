package com.evmenia.common.entity.menu;

import java.io.Serializable;

/**
 * A menu of a module. menuDesc "LB" marks a banner item; status "1" shown, else hidden;
 * androidParam names the screen's class. An empty MenuBean is the grid's 更多 cell.
 */
public class MenuBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String menuName;
	public String menuDesc;
	public String iconUrl;
	public String status;
	public String androidParam;
	/** 动态的数目 */
	public String num;
}
