package lib.chuhe.privacy;

public final class R {
    private R() {
    }
}
