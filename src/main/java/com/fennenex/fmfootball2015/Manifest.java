package com.fennenex.fmfootball2015;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * permission to receive push notifications
     */
    public static final String C2D_MESSAGE = "com.fennenex.fmpsg2015.permission.C2D_MESSAGE";
  }
}
