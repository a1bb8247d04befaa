package dorsano;

/**
 * Stand-in for the ad SDK's listener interface: the SDK answers every request through it. The
 * wrapper (dorsano.ad) implements it only as a dynamic proxy.
 */
public interface AdListener {

    void onAdFailed(String msg);
}
