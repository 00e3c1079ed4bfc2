/*
 * Holds one home entry's type, icon, name, description and next values as ints, plus an optional
 * cloud key and a tap action. The values are set only by the two factories and have no setters;
 * only the action is added later, through setOnClick.
 */
package com.quatano.ads;

/**
 * One entry of the home tab's grid or list: its type id, icon, texts and action.
 */
public class FunctionItem {

    private int type;
    private int icon;
    private int name;
    private int desc;
    private int next;
    private String cloudKey;
    /**
     * Null until setOnClick is called, so callers of getAction must allow for null.
     */
    private FunctionActions.Action action;

    public static FunctionItem create(int type, int icon, int name, int desc, int next) {
        FunctionItem item = new FunctionItem();
        item.type = type;
        item.icon = icon;
        item.name = name;
        item.desc = desc;
        item.next = next;
        return item;
    }

    /**
     * An entry whose texts the config server may replace under cloudKey.
     */
    public static FunctionItem createWithCloudKey(int type, int icon, int name, int desc, int next,
                                                  String cloudKey) {
        FunctionItem item = create(type, icon, name, desc, next);
        item.cloudKey = cloudKey;
        return item;
    }

    /**
     * Returns this so the action can be chained onto a factory call.
     */
    public FunctionItem setOnClick(FunctionActions.Action action) {
        this.action = action;
        return this;
    }

    public FunctionActions.Action getAction() {
        return action;
    }

    public int getType() {
        return type;
    }

    public int getIcon() {
        return icon;
    }

    public int getName() {
        return name;
    }

    public int getDesc() {
        return desc;
    }

    public int getNext() {
        return next;
    }

    public String getCloudKey() {
        return cloudKey;
    }
}
