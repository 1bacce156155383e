package br.com.alraren.passenger.drivermachine;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "br.com.alraren.passenger.drivermachine";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 572;
  public static final String VERSION_NAME = "11.0.2";
  // Fields from build type: release
  public static final String BUILD_URL = "";
}
