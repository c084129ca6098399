/*
 * Reports the platform this build targets, always the fixed string "fabric".
 */
package architectury_inject_raidwormhole_common_64f2359a994e49acbd6a75079e80b567_32dd331b6b94fc272c957ceeb0f7e827d817b1587f1fabbf7a91116dcb71cb99common020devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "fabric";
    }
}
