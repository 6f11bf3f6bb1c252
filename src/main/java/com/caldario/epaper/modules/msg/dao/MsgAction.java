package com.caldario.epaper.modules.msg.dao;

import com.caldario.epaper.util.BaseAction;

/**
 * Request action of this module; its actions are paths on BaseAction.HOST.
 */
public class MsgAction extends BaseAction {
}
