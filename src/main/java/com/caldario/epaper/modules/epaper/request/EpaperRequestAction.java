package com.caldario.epaper.modules.epaper.request;

import com.caldario.epaper.util.BaseAction;

/**
 * Request action of this module; its actions are paths on BaseAction.HOST.
 */
public class EpaperRequestAction extends BaseAction {
}
