/*
 * Holds the string constants for an entity element, its attribute names and the accepted values of
 * its type attribute, plus a time attribute name for a level. Code that reads or writes that data
 * compares against this single set of literals.
 */
package com.calnovia.labyrinthI.add;

public class Names {

    public static final String TAG_LEVEL_ATTRIBUTE_TIME = "time";

    /**
     * Element name for one entity; the constants after it name that element's attributes, and the
     * TYPE_VALUE ones are the strings its type attribute may hold.
     */
    public static final String TAG_ENTITY = "entity";
    public static final String TAG_ENTITY_ATTRIBUTE_ID = "ID";
    public static final String TAG_ENTITY_ATTRIBUTE_ROW = "row";
    public static final String TAG_ENTITY_ATTRIBUTE_COLUMN = "column";
    public static final String TAG_ENTITY_ATTRIBUTE_PROGRESS = "progress";
    public static final String TAG_ENTITY_ATTRIBUTE_TYPE = "type";
    /**
     * Equal to TAG_ENTITY_ATTRIBUTE_COLUMN. One is an attribute name and the other a type value,
     * so only the context they are read in tells them apart.
     */
    public static final String TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_COLUMN = "column";
    public static final String TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_PATH = "path";
    public static final String TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_START = "start";
    public static final String TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_FIRE = "fire";
    public static final String TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_AIM = "aim";
    public static final String TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_BREAK = "break";
    public static final String TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_HOLE = "hole";
    public static final String TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_BREAK1 = "break1";
    public static final String TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_BALLBIG = "ballbig";
    public static final String TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_BALLMIDDLE = "ballmiddle";
    public static final String TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_BALLSPEEDFAST = "ballspeedfast";
    public static final String TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_BALLSPEEDNORMAL = "ballspeednormal";
    public static final String TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_TELEPORTIN = "teleportin";
    public static final String TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_TELEPORTEXIT = "teleportexit";
    public static final String TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_DOOR1 = "door1";
    public static final String TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_DOOR2 = "door2";
    public static final String TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_KEY = "key";


}
