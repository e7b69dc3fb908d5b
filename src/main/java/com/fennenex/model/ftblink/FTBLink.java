/*
 * Enumerates link types, each with an integer id that Gson reads and writes as the string given in
 * SerializedName. getFTBLink turns an int back into a constant by a linear search and falls back
 * to NONE. The ids are not contiguous: 8, 28 and everything between 29 and 1001 have no constant,
 * so those ids resolve to NONE. Keep each SerializedName string equal to its constructor argument,
 * because getId uses the constructor value while Gson uses the string.
 */
package com.fennenex.model.ftblink;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public enum FTBLink implements Serializable {
    /**
     * Besides being the -1 id, NONE is also what getFTBLink returns for any id that matches
     * nothing.
     */
    @Expose @SerializedName("-1") NONE(-1),
    @Expose @SerializedName("0") LINK(0),
    @Expose @SerializedName("1") CLOSE(1),
    @Expose @SerializedName("2") EQUIPMENT(2),
    @Expose @SerializedName("3") SHOP(3),
    @Expose @SerializedName("4") AUCTIONS(4),
    @Expose @SerializedName("5") MATCH(5),
    @Expose @SerializedName("6") COINS(6),
    @Expose @SerializedName("7") CASH(7),
    @Expose @SerializedName("9") TRAINING(9),
    @Expose @SerializedName("10") FANTASY_POINTS(10),
    @Expose @SerializedName("11") LEAGUE(11),
    @Expose @SerializedName("12") EMPLOYEES(12),
    @Expose @SerializedName("13") WORK(13),
    @Expose @SerializedName("14") TOURNAMENT(14),
    @Expose @SerializedName("15") FACILITY(15),
    @Expose @SerializedName("16") IMPROVE(16),
    @Expose @SerializedName("17") FANS(17),
    @Expose @SerializedName("18") LINE_UP(18),
    @Expose @SerializedName("19") MY_ACCOUNT(19),
    @Expose @SerializedName("20") CLUB_SHOP(20),
    @Expose @SerializedName("21") SPRINTS(21),
    @Expose @SerializedName("22") FRIENDS(22),
    @Expose @SerializedName("23") ENERGY(23),
    @Expose @SerializedName("24") PLAYER_SLOTS(24),
    @Expose @SerializedName("25") DIRECT_BUY(25),
    @Expose @SerializedName("26") BUY_MARKET(26),
    @Expose @SerializedName("27") SELL_MARKET(27),
    @Expose @SerializedName("29") FREE_COINS(29),
    @Expose @SerializedName("1001") LIMITED_PLAYER(1001),
    @Expose @SerializedName("1002") VOTE_LIMITED(1002);


    private final int value;

    FTBLink(int value){
        this.value = value;
    }

    /**
     * Scans values() in declaration order. For example, 9 gives TRAINING, while 8 and -1 both give
     * NONE.
     */
    public static FTBLink getFTBLink(int id){
        for(FTBLink type : values()){
            if(type.getId() == (id)){
                return type;
            }
        }
        return NONE;
    }

    public int getId() {
        return value;
    }
}
