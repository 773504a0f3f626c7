package com.sc.settle;

/** What a tuner does; the trade table lists offers by kind. Sent to the client as an ordinal. */
public enum NpcKindSC {
    TRADER, ELDER;

    public String langKey() {
        return "sc.npc." + name().toLowerCase();
    }
}
