package com.valtaza.cartoonavatarmaker.lib.core;

import androidx.annotation.Keep;

import stark.common.basic.redo.RedoUndoController;

/**
 * The editor's history of avatars; each entry is a copy taken from AvatarMakeView.
 */
@Keep
public class AvatarRedoUndoController extends RedoUndoController<AvatarTemplatePart>
{
}
