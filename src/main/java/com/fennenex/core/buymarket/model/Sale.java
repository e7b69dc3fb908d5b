/*
 * Holds one sale offer read by Gson from the fields marked @Expose, several under renamed JSON
 * keys. getCooldown counts the received cooldown seconds down from lastUpdate, which is set when
 * the object is constructed, so the remaining time shrinks with wall-clock time while no field
 * changes. The class is Serializable so a Sale can travel in a Bundle.
 */
package com.fennenex.core.buymarket.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Sale implements Serializable
{
    private static final long serialVersionUID = -6641745305599560828L;
    @Expose private int id;
    @Expose private int cooldown;
    @Expose private int count;

    @Expose
    @SerializedName("coste_inicial")
    private int value;

    @Expose
    @SerializedName("id_usuario")
    private int userId;

    @Expose
    @SerializedName("id_jugador")
    private int playerId;

    @Expose
    @SerializedName("nivel")
    private int level;

    @Expose
    @SerializedName("salesman")
    private Saleman saleman;

    private long lastUpdate = System.currentTimeMillis();

    public Sale()
    {

    }

    public int getId()
    {
        return id;
    }

    public int getUserId()
    {
        return userId;
    }

    public int getPlayerId()
    {
        return playerId;
    }

    /**
     * Elapsed time is truncated to whole seconds. For example, with cooldown 120 and 30.7 s since
     * construction, it returns 90. After 200 s it returns 0, not -80.
     */
    public int getCooldown()
    {
        int cdwn = (int) ((System.currentTimeMillis() - lastUpdate) / 1000);
        cdwn = this.cooldown - cdwn;

        if (cdwn <= 0)
            cdwn = 0;

        return cdwn;
    }

    public int getCount()
    {
        return count;
    }

    public Saleman getSaleman()
    {
        return saleman;
    }

    public int getValue()
    {
        return value;
    }

    public int getLevel()
    {
        return level;
    }
}
