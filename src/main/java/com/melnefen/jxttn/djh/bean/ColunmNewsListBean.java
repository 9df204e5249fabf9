package com.melnefen.jxttn.djh.bean;

import java.io.Serializable;

/**
 * An article of a DJH column or of the reading history (users/history); its fields come in with
 * the code that reads them.
 */
public class ColunmNewsListBean implements Serializable {
}
