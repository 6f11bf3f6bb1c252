package com.caldario.epaper.modules.me.dao;

import com.caldario.epaper.util.BaseAction;

/**
 * Request action of this module; its actions are paths on BaseAction.HOST.
 */
public class MeAction extends BaseAction {
	public static final String JOIN_CLASS = "/v5/class/join";
}
