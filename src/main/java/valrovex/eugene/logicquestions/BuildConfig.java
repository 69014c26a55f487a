package valrovex.eugene.logicquestions;

/**
 * Automatic generated to make common constants.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "valrovex.eugene.logicquestions";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 96;

  public static final String VERSION_NAME = "1.96";
}
