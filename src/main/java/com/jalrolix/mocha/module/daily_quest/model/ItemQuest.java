package com.jalrolix.mocha.module.daily_quest.model;

/**
 * One quest of the daily-quest screen as the server sends it: the daily login reward, the grand
 * reward, a mini quest or the package that unlocks them (packageCode).
 */
public class ItemQuest {
    public String title;
    public int value;
    public int totalAction;
    public int numCompleteAction;
    public String deepLink;
    public String buttonName;
    public String packageCode;
    public boolean isComplete;
    public String urlCallBack;
    public String dateTime;
}
