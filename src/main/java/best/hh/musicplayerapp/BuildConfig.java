package best.hh.musicplayerapp;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.newbal.folki";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "folki";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.2.0";
  public static final String[] JSON_ARRAY = new String[]{
     "chiharumatsuyama.json",
     "dolphin.json",
     "eigokawashima.json",
     "fiveredballoons.json",
     "gallo.json",
     "hitoshikomuro.json",
     "jirosugita.json",
     "kaguya.json",
     "kazuhikokato.json",
     "kenjiendo.json",
     "melakakozo.json",
     "mikemaki.json",
     "norihikohashidaandshuberutsu.json",
     "redbird.json",
     "shigeruizumiya.json",
     "shozoise.json",
     "watarutakada.json",
     "yousuiinoue.json",
  };
}
