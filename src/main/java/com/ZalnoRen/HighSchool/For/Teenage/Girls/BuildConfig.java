package com.ZalnoRen.HighSchool.For.Teenage.Girls;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.TeenMagicZalnoRenGames.GirlGames";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "TeenMagicZalnoRen";
  public static final int VERSION_CODE = 14;
  public static final String VERSION_NAME = "2.4";
}
