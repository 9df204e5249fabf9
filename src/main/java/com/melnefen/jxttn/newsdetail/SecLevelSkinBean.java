package com.melnefen.jxttn.newsdetail;

import java.io.Serializable;

/**
 * The skin of a second-level tab that a tab hands its advert rows (they keep it; the app's skins
 * are its theme).
 */
public class SecLevelSkinBean implements Serializable {
}
