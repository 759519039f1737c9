/*
 * Build constants for the privacy module: debug flag, application id and build type.
 */
package app.privacy;

public final class PrivacyBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.common.privacy";
  public static final String BUILD_TYPE = "release";
}
