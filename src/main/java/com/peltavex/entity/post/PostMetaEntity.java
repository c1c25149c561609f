/*
 * Holds a fixed set of named values for a post, each kept as a list of strings, and exposes them
 * only through plain accessors with no logic, checks or defaults. Every field starts as null and
 * stays null until something assigns it, so callers must test for null as well as for an empty
 * list before reading an element. Getters hand out the stored list itself and setters keep the
 * caller's list, so the object shares its lists with whoever passes or receives them. No accessor
 * depends on another, so they may be called in any order.
 */
package com.peltavex.entity.post;

import java.util.ArrayList;

/**
 * Declares no constructor, so only the implicit no-argument one exists, and a new instance has all
 * fifty-one fields set to null.
 */
public class PostMetaEntity {

    /**
     * The five geo fields, like the five address fields after them, have getters but no setters in
     * this class, and nothing here assigns them, so each stays null unless written by code that
     * sets private fields directly, such as reflection.
     */
    private ArrayList<String> geo_latitude;
    private ArrayList<String> geo_longitude;
    private ArrayList<String> geo_address;
    private ArrayList<String> geo_enabled;
    private ArrayList<String> geo_public;
    /**
     * These five names start with a capital letter, unlike the other fields; getters such as
     * getPrice do not show that, so code that matches fields by their exact name must use the
     * spelling written here.
     */
    private ArrayList<String> Price;
    private ArrayList<String> State;
    private ArrayList<String> Zip_Code;
    private ArrayList<String> City;
    private ArrayList<String> Address;
    /**
     * Accessors of every underscore-prefixed field keep the leading underscore, as
     * get_thumbnail_id and set_thumbnail_id do here.
     */
    private ArrayList<String> _thumbnail_id;
    /**
     * Every intense field has a twin spelled with or without a leading underscore, such as
     * _intense_image_shadow and intense_image_shadow; each twin is an independent list, and
     * nothing here copies a value from one to the other or keeps them in step.
     */
    private ArrayList<String> _intense_image_shadow;
    private ArrayList<String> _intense_featured_color;
    private ArrayList<String> _intense_featured_gallery;
    private ArrayList<String> _intense_post_subtitle;
    private ArrayList<String> _intense_post_single_template;
    private ArrayList<String> _intense_featured_audio_url;
    private ArrayList<String> intense_featured_image_type;
    private ArrayList<String> intense_post_single_template;
    private ArrayList<String> intense_hover_effect;
    private ArrayList<String> intense_hover_effect_type;
    private ArrayList<String> intense_image_shadow;
    private ArrayList<String> intense_featured_gallery;
    private ArrayList<String> intense_post_subtitle;
    private ArrayList<String> intense_featured_audio_url;
    private ArrayList<String> _intense_featured_image_type;
    /**
     * Eight oembed fields share four suffixes: each suffix appears once on an _oembed_time_ field
     * and once on an _oembed_ field, and each of the eight has its own getter and setter that
     * repeat the full name.
     */
    private ArrayList<String> _oembed_time_d3c58cd109ebf758952ce14a0807de15;
    private ArrayList<String> _oembed_time_47507d69d2202c3c7bd1b9b41c757c5d;
    private ArrayList<String> _oembed_47507d69d2202c3c7bd1b9b41c757c5d;
    private ArrayList<String> _oembed_d3c58cd109ebf758952ce14a0807de15;
    private ArrayList<String> _intense_featured_video_type;
    private ArrayList<String> intense_featured_video_type;
    /**
     * The camel-case fields use get or set followed by the name with its first letter raised, as
     * in getChooseSpecialBtn and setBtnNamePeltavexApp.
     */
    private ArrayList<String> chooseSpecialBtn;
    private ArrayList<String> openWebUrlPeltavexApp;
    private ArrayList<String> btnNamePeltavexApp;
    private ArrayList<String> _edit_last;
    private ArrayList<String> intense_featured_color;
    private ArrayList<String> _intense_hover_effect_type;
    private ArrayList<String> _intense_hover_effect;
    private ArrayList<String> _oembed_time_95f753053fc7750c6fe577db3c45071b;
    private ArrayList<String> _oembed_time_b34115a6cbc83b59d585beacf5dda399;
    private ArrayList<String> _oembed_95f753053fc7750c6fe577db3c45071b;
    private ArrayList<String> _oembed_b34115a6cbc83b59d585beacf5dda399;
    /**
     * The Enable fields are typed as string lists like every other field, not as booleans, so a
     * caller that wants a flag must parse the stored text itself; nothing in this class does so.
     */
    private ArrayList<String> postGalleryEnable;
    private ArrayList<String> postWebViewEnable;
    private ArrayList<String> postHiddenEnable;
    private ArrayList<String> _edit_lock;
    private ArrayList<String> postMapEnable;
    private ArrayList<String> _wpas_done_all;
    private ArrayList<String> peltavexAppIphoneTemplate;
    private ArrayList<String> peltavexListViewTemplate;

    /**
     * Returns the stored list itself, not a copy, so adding or removing elements through the
     * result changes this object; the result is null while nothing has assigned the field.
     */
    public ArrayList<String> getGeo_latitude() {
        return geo_latitude;
    }

    public ArrayList<String> getGeo_longitude() {
        return geo_longitude;
    }

    public ArrayList<String> getGeo_address() {
        return geo_address;
    }

    public ArrayList<String> getGeo_enabled() {
        return geo_enabled;
    }

    public ArrayList<String> getGeo_public() {
        return geo_public;
    }

    /**
     * Reads the field spelled Price with a capital letter; the getter name alone does not reveal
     * that spelling.
     */
    public ArrayList<String> getPrice() {
        return Price;
    }

    public ArrayList<String> getState() {
        return State;
    }

    public ArrayList<String> getZip_Code() {
        return Zip_Code;
    }

    public ArrayList<String> getCity() {
        return City;
    }

    public ArrayList<String> getAddress() {
        return Address;
    }

    public ArrayList<String> get_thumbnail_id() {
        return _thumbnail_id;
    }

    /**
     * Stores the caller's list by reference with no null or empty check, so passing null clears
     * the value, and later edits the caller makes to that same list are seen through
     * get_thumbnail_id.
     */
    public void set_thumbnail_id(ArrayList<String> _thumbnail_id) {
        this._thumbnail_id = _thumbnail_id;
    }

    /**
     * Reads the twin without the underscore; get_intense_featured_video_type further down reads
     * the other list, so a slip of one character in the accessor name silently reads a different
     * value.
     */
    public ArrayList<String> getIntense_featured_video_type() {
        return intense_featured_video_type;
    }

    public void setIntense_featured_video_type(ArrayList<String> intense_featured_video_type) {
        this.intense_featured_video_type = intense_featured_video_type;
    }

    public ArrayList<String> getPostHiddenEnable() {
        return postHiddenEnable;
    }

    public void setPostHiddenEnable(ArrayList<String> postHiddenEnable) {
        this.postHiddenEnable = postHiddenEnable;
    }

    /**
     * get_intense_featured_color and getIntense_featured_color differ only by an underscore and
     * the case of one letter, yet return separate lists.
     */
    public ArrayList<String> get_intense_featured_color() {
        return _intense_featured_color;
    }

    public void set_intense_featured_color(ArrayList<String> _intense_featured_color) {
        this._intense_featured_color = _intense_featured_color;
    }

    public ArrayList<String> get_intense_image_shadow() {
        return _intense_image_shadow;
    }

    public void set_intense_image_shadow(ArrayList<String> _intense_image_shadow) {
        this._intense_image_shadow = _intense_image_shadow;
    }

    public ArrayList<String> getChooseSpecialBtn() {
        return chooseSpecialBtn;
    }

    public void setChooseSpecialBtn(ArrayList<String> chooseSpecialBtn) {
        this.chooseSpecialBtn = chooseSpecialBtn;
    }

    public ArrayList<String> get_intense_post_subtitle() {
        return _intense_post_subtitle;
    }

    public void set_intense_post_subtitle(ArrayList<String> _intense_post_subtitle) {
        this._intense_post_subtitle = _intense_post_subtitle;
    }

    /**
     * Touches only this _oembed_ field; the _oembed_time_ field with the same suffix is read and
     * written through its own accessors, so updating one leaves the other unchanged.
     */
    public ArrayList<String> get_oembed_b34115a6cbc83b59d585beacf5dda399() {
        return _oembed_b34115a6cbc83b59d585beacf5dda399;
    }

    public void set_oembed_b34115a6cbc83b59d585beacf5dda399(ArrayList<String> _oembed_b34115a6cbc83b59d585beacf5dda399) {
        this._oembed_b34115a6cbc83b59d585beacf5dda399 = _oembed_b34115a6cbc83b59d585beacf5dda399;
    }

    public ArrayList<String> getIntense_featured_color() {
        return intense_featured_color;
    }

    public void setIntense_featured_color(ArrayList<String> intense_featured_color) {
        this.intense_featured_color = intense_featured_color;
    }

    /**
     * Like every getter here, applies no default, so a post with no stored template yields null
     * rather than an empty list.
     */
    public ArrayList<String> getPeltavexListViewTemplate() {
        return peltavexListViewTemplate;
    }

    public void setPeltavexListViewTemplate(ArrayList<String> peltavexListViewTemplate) {
        this.peltavexListViewTemplate = peltavexListViewTemplate;
    }

    public ArrayList<String> get_oembed_95f753053fc7750c6fe577db3c45071b() {
        return _oembed_95f753053fc7750c6fe577db3c45071b;
    }

    public void set_oembed_95f753053fc7750c6fe577db3c45071b(ArrayList<String> _oembed_95f753053fc7750c6fe577db3c45071b) {
        this._oembed_95f753053fc7750c6fe577db3c45071b = _oembed_95f753053fc7750c6fe577db3c45071b;
    }

    public ArrayList<String> getIntense_featured_audio_url() {
        return intense_featured_audio_url;
    }

    public void setIntense_featured_audio_url(ArrayList<String> intense_featured_audio_url) {
        this.intense_featured_audio_url = intense_featured_audio_url;
    }

    public ArrayList<String> get_intense_featured_image_type() {
        return _intense_featured_image_type;
    }

    public void set_intense_featured_image_type(ArrayList<String> _intense_featured_image_type) {
        this._intense_featured_image_type = _intense_featured_image_type;
    }

    public ArrayList<String> get_intense_hover_effect_type() {
        return _intense_hover_effect_type;
    }

    public void set_intense_hover_effect_type(ArrayList<String> _intense_hover_effect_type) {
        this._intense_hover_effect_type = _intense_hover_effect_type;
    }

    public ArrayList<String> get_intense_hover_effect() {
        return _intense_hover_effect;
    }

    public void set_intense_hover_effect(ArrayList<String> _intense_hover_effect) {
        this._intense_hover_effect = _intense_hover_effect;
    }

    public ArrayList<String> get_intense_featured_video_type() {
        return _intense_featured_video_type;
    }

    public void set_intense_featured_video_type(ArrayList<String> _intense_featured_video_type) {
        this._intense_featured_video_type = _intense_featured_video_type;
    }

    public ArrayList<String> getIntense_post_single_template() {
        return intense_post_single_template;
    }

    public void setIntense_post_single_template(ArrayList<String> intense_post_single_template) {
        this.intense_post_single_template = intense_post_single_template;
    }

    /**
     * Replaces the whole list in one assignment; there is no method that appends a single value,
     * so callers either add through the list returned by the getter or pass a new list here.
     */
    public ArrayList<String> get_oembed_time_d3c58cd109ebf758952ce14a0807de15() {
        return _oembed_time_d3c58cd109ebf758952ce14a0807de15;
    }

    public void set_oembed_time_d3c58cd109ebf758952ce14a0807de15(ArrayList<String> _oembed_time_d3c58cd109ebf758952ce14a0807de15) {
        this._oembed_time_d3c58cd109ebf758952ce14a0807de15 = _oembed_time_d3c58cd109ebf758952ce14a0807de15;
    }

    public ArrayList<String> get_oembed_time_47507d69d2202c3c7bd1b9b41c757c5d() {
        return _oembed_time_47507d69d2202c3c7bd1b9b41c757c5d;
    }

    public void set_oembed_time_47507d69d2202c3c7bd1b9b41c757c5d(ArrayList<String> _oembed_time_47507d69d2202c3c7bd1b9b41c757c5d) {
        this._oembed_time_47507d69d2202c3c7bd1b9b41c757c5d = _oembed_time_47507d69d2202c3c7bd1b9b41c757c5d;
    }

    public ArrayList<String> getIntense_featured_image_type() {
        return intense_featured_image_type;
    }

    public void setIntense_featured_image_type(ArrayList<String> intense_featured_image_type) {
        this.intense_featured_image_type = intense_featured_image_type;
    }

    public ArrayList<String> get_oembed_47507d69d2202c3c7bd1b9b41c757c5d() {
        return _oembed_47507d69d2202c3c7bd1b9b41c757c5d;
    }

    public void set_oembed_47507d69d2202c3c7bd1b9b41c757c5d(ArrayList<String> _oembed_47507d69d2202c3c7bd1b9b41c757c5d) {
        this._oembed_47507d69d2202c3c7bd1b9b41c757c5d = _oembed_47507d69d2202c3c7bd1b9b41c757c5d;
    }

    public ArrayList<String> get_intense_featured_gallery() {
        return _intense_featured_gallery;
    }

    public void set_intense_featured_gallery(ArrayList<String> _intense_featured_gallery) {
        this._intense_featured_gallery = _intense_featured_gallery;
    }

    /**
     * Two calls return the same list object until the setter replaces it, so a list held by an
     * earlier caller goes stale after setPostWebViewEnable is called.
     */
    public ArrayList<String> getPostWebViewEnable() {
        return postWebViewEnable;
    }

    public void setPostWebViewEnable(ArrayList<String> postWebViewEnable) {
        this.postWebViewEnable = postWebViewEnable;
    }

    public ArrayList<String> getIntense_hover_effect() {
        return intense_hover_effect;
    }

    public void setIntense_hover_effect(ArrayList<String> intense_hover_effect) {
        this.intense_hover_effect = intense_hover_effect;
    }

    public ArrayList<String> getPostGalleryEnable() {
        return postGalleryEnable;
    }

    public void setPostGalleryEnable(ArrayList<String> postGalleryEnable) {
        this.postGalleryEnable = postGalleryEnable;
    }

    public ArrayList<String> getBtnNamePeltavexApp() {
        return btnNamePeltavexApp;
    }

    public void setBtnNamePeltavexApp(ArrayList<String> btnNamePeltavexApp) {
        this.btnNamePeltavexApp = btnNamePeltavexApp;
    }

    public ArrayList<String> get_oembed_time_95f753053fc7750c6fe577db3c45071b() {
        return _oembed_time_95f753053fc7750c6fe577db3c45071b;
    }

    public void set_oembed_time_95f753053fc7750c6fe577db3c45071b(ArrayList<String> _oembed_time_95f753053fc7750c6fe577db3c45071b) {
        this._oembed_time_95f753053fc7750c6fe577db3c45071b = _oembed_time_95f753053fc7750c6fe577db3c45071b;
    }

    /**
     * Accessors only move references, so passing one list to both set_edit_last and set_edit_lock
     * makes the two fields change together whenever that list is edited.
     */
    public ArrayList<String> get_edit_last() {
        return _edit_last;
    }

    public void set_edit_last(ArrayList<String> _edit_last) {
        this._edit_last = _edit_last;
    }

    public ArrayList<String> get_oembed_time_b34115a6cbc83b59d585beacf5dda399() {
        return _oembed_time_b34115a6cbc83b59d585beacf5dda399;
    }

    public void set_oembed_time_b34115a6cbc83b59d585beacf5dda399(ArrayList<String> _oembed_time_b34115a6cbc83b59d585beacf5dda399) {
        this._oembed_time_b34115a6cbc83b59d585beacf5dda399 = _oembed_time_b34115a6cbc83b59d585beacf5dda399;
    }

    public ArrayList<String> getOpenWebUrlPeltavexApp() {
        return openWebUrlPeltavexApp;
    }

    public void setOpenWebUrlPeltavexApp(ArrayList<String> openWebUrlPeltavexApp) {
        this.openWebUrlPeltavexApp = openWebUrlPeltavexApp;
    }

    public ArrayList<String> getIntense_post_subtitle() {
        return intense_post_subtitle;
    }

    public void setIntense_post_subtitle(ArrayList<String> intense_post_subtitle) {
        this.intense_post_subtitle = intense_post_subtitle;
    }

    public ArrayList<String> get_intense_post_single_template() {
        return _intense_post_single_template;
    }

    public void set_intense_post_single_template(ArrayList<String> _intense_post_single_template) {
        this._intense_post_single_template = _intense_post_single_template;
    }

    public ArrayList<String> get_edit_lock() {
        return _edit_lock;
    }

    public void set_edit_lock(ArrayList<String> _edit_lock) {
        this._edit_lock = _edit_lock;
    }

    public ArrayList<String> getIntense_hover_effect_type() {
        return intense_hover_effect_type;
    }

    public void setIntense_hover_effect_type(ArrayList<String> intense_hover_effect_type) {
        this.intense_hover_effect_type = intense_hover_effect_type;
    }

    /**
     * Reads its own list only; setting it does not touch geo_enabled or any other geo field, and
     * nothing here links their values.
     */
    public ArrayList<String> getPostMapEnable() {
        return postMapEnable;
    }

    public void setPostMapEnable(ArrayList<String> postMapEnable) {
        this.postMapEnable = postMapEnable;
    }

    public ArrayList<String> getIntense_featured_gallery() {
        return intense_featured_gallery;
    }

    public void setIntense_featured_gallery(ArrayList<String> intense_featured_gallery) {
        this.intense_featured_gallery = intense_featured_gallery;
    }

    public ArrayList<String> get_oembed_d3c58cd109ebf758952ce14a0807de15() {
        return _oembed_d3c58cd109ebf758952ce14a0807de15;
    }

    public void set_oembed_d3c58cd109ebf758952ce14a0807de15(ArrayList<String> _oembed_d3c58cd109ebf758952ce14a0807de15) {
        this._oembed_d3c58cd109ebf758952ce14a0807de15 = _oembed_d3c58cd109ebf758952ce14a0807de15;
    }

    /**
     * Like the other underscore-prefixed accessors, this pair keeps the underscore in its name, so
     * it is get_wpas_done_all rather than getWpas_done_all.
     */
    public ArrayList<String> get_wpas_done_all() {
        return _wpas_done_all;
    }

    public void set_wpas_done_all(ArrayList<String> _wpas_done_all) {
        this._wpas_done_all = _wpas_done_all;
    }

    public ArrayList<String> getIntense_image_shadow() {
        return intense_image_shadow;
    }

    public void setIntense_image_shadow(ArrayList<String> intense_image_shadow) {
        this.intense_image_shadow = intense_image_shadow;
    }

    /**
     * Returns the template list as stored; with no parsing or validation here, any expected format
     * or allowed value is left to the caller.
     */
    public ArrayList<String> getPeltavexAppIphoneTemplate() {
        return peltavexAppIphoneTemplate;
    }

    public void setPeltavexAppIphoneTemplate(ArrayList<String> peltavexAppIphoneTemplate) {
        this.peltavexAppIphoneTemplate = peltavexAppIphoneTemplate;
    }

    public ArrayList<String> get_intense_featured_audio_url() {
        return _intense_featured_audio_url;
    }

    /**
     * Writes only the underscored audio field; setIntense_featured_audio_url writes its twin, and
     * neither call sees or changes the other's value.
     */
    public void set_intense_featured_audio_url(ArrayList<String> _intense_featured_audio_url) {
        this._intense_featured_audio_url = _intense_featured_audio_url;
    }
}
