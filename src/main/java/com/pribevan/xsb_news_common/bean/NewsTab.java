/*
 * Holds the settings of one navigation tab (names, codes, ordering flags, indent style, colour and
 * image styling) and carries them between Android components through a Parcel. The Parcel
 * constructor and writeToParcel must read and write every field in the same order and with the
 * same types, because parcel data carries no field names and a mismatch shifts all the values that
 * follow. clone makes a field-by-field copy. equals and hashCode look only at id, name and
 * nav_parameter, so two tabs that differ only in styling compare equal and land in the same set or
 * map slot.
 */
package com.pribevan.xsb_news_common.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.pribevan.xsb_news_common.i.XSBCloneable;

import java.util.Objects;

public class NewsTab implements Parcelable, XSBCloneable {
    public String id;
    public String name;//专题，栏目，等名称
    public String nav_type;

    public String nav_parameter;
    public boolean collapsed;//是否可以折叠
    public boolean selected;//是否选中收起栏目
    public String code;//栏目对应的编码
    public boolean enabled;//栏目是否有效不可见
    public String sort_number; //选择对应对的向服务器发送数据的顺序
    public int tab_type;//1   '普通\r\n            2   重点专题',
    public String share_url;//如果为定义分享地址则显示该地址
    /**
     * The defaults of 1 here and on name_type apply to the no-arg and name constructors; the
     * Parcel constructor overwrites them with the values that were written.
     */
    public int back_color_type = 1;//0:透明，1：系统，2：自定义
    public String bkg_color;//背景颜色
    public String bkg_url;//背景url
    public int name_type = 1;//1.文字.2.图片
    public String dark_img;//夜间图片
    public String light_img;//日间图片
    public int imgWidth;//自定义图片宽度
    public int sub_style = 0;   //0.无效果。1.Blod粗体。2.Italic斜体。3.underline下划线。4.LineThrough删除线。5.角标。6.文字描边。7.流光字。8.闪烁字。9.文字加阴影

    public int list_indent = 0;//子级缩进（0：不缩进，1：缩进）默认0
    public int list_indent_style = 0;//子级缩进样式（0：文字，1：分割线）默认0
    public String place_number_parent_name;//占位者父级名称
    public boolean focus_special;//是否重点

    /**
     * Reads the fields in writeToParcel's order. Each boolean comes back from a single byte, and
     * any non-zero byte counts as true.
     */
    protected NewsTab(Parcel in) {
        id = in.readString();
        name = in.readString();
        nav_type = in.readString();
        nav_parameter = in.readString();
        collapsed = in.readByte() != 0;
        selected = in.readByte() != 0;
        code = in.readString();
        enabled = in.readByte() != 0;
        sort_number = in.readString();
        tab_type = in.readInt();
        share_url = in.readString();
        list_indent = in.readInt();
        list_indent_style = in.readInt();
        place_number_parent_name = in.readString();
        focus_special = in.readByte() != 0;
        name_type = in.readInt();
        sub_style = in.readInt();
        // This restores the private isImg field. The public isImg() method does not read the
        // field; it works its answer out from name_type and dark_img.
        isImg = in.readByte() != 0;
        dark_img = in.readString();
        light_img = in.readString();
        imgWidth = in.readInt();
        back_color_type = in.readInt();
        bkg_color = in.readString();
        bkg_url = in.readString();
    }

    /**
     * Parcelable needs this static CREATOR so the framework can rebuild tabs. createFromParcel
     * hands off to the protected Parcel constructor, and newArray only allocates an array of
     * nulls.
     */
    public static final Creator<NewsTab> CREATOR = new Creator<NewsTab>() {
        @Override
        public NewsTab createFromParcel(Parcel in) {
            return new NewsTab(in);
        }

        @Override
        public NewsTab[] newArray(int size) {
            return new NewsTab[size];
        }
    };

    /**
     * Uses Object.clone for a field-by-field copy. If that throws, the stack trace is printed and
     * this same instance is returned, so the result may not be a distinct object.
     */
    @NonNull
    @Override
    public Object clone() {
        Object copy = null;
        try {
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return copy == null ? this : copy;
    }


    public NewsTab(String name) {
        this.name = name;
    }

    public NewsTab() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NewsTab newsTab = (NewsTab) o;
        return Objects.equals(id, newsTab.id) && Objects.equals(name, newsTab.name) && Objects.equals(nav_parameter, newsTab.nav_parameter);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal tabs always give equal
        // hashes.
        return Objects.hash(id, name, nav_parameter);
    }

    private boolean isImg;

    /**
     * Example: name_type 2 with dark_img "a.png" gives true; name_type 2 with a null or empty
     * dark_img gives false, and so does name_type 1. light_img is not checked.
     */
    public boolean isImg() {
        return name_type == 2 && !TextUtils.isEmpty(dark_img);
    }

    @Override
    public String toString() {
        return "NewsTab{" +
                "name='" + name + '\'' +
                ", nav_type='" + nav_type + '\'' +
                ", nav_parameter='" + nav_parameter + '\'' +
                ", collapsed=" + collapsed +
                ", enabled=" + enabled +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(nav_type);
        dest.writeString(nav_parameter);
        dest.writeByte((byte) (collapsed ? 1 : 0));
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeString(code);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeString(sort_number);
        dest.writeInt(tab_type);
        dest.writeString(share_url);
        dest.writeInt(list_indent);
        dest.writeInt(list_indent_style);
        dest.writeString(place_number_parent_name);
        dest.writeByte((byte) (focus_special ? 1 : 0));
        dest.writeInt(name_type);
        dest.writeInt(sub_style);
        dest.writeByte((byte) (isImg ? 1 : 0));
        dest.writeString(dark_img);
        dest.writeString(light_img);
        dest.writeInt(imgWidth);
        dest.writeInt(back_color_type);
        dest.writeString(bkg_color);
        dest.writeString(bkg_url);
    }
}
