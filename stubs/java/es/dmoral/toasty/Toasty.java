// Stand-in for Toasty (es.dmoral.toasty, not served), as com.quavimex.base.BaseApp configures it.
// Plain: it only holds the setting (the app shows no Toasty toast).
package es.dmoral.toasty;

public class Toasty {
    private static boolean allowQueue = true;

    public static class Config {
        private boolean allowQueue = Toasty.allowQueue;

        private Config() {
        }

        public static Config getInstance() {
            return new Config();
        }

        public Config allowQueue(boolean allowQueue) {
            this.allowQueue = allowQueue;
            return this;
        }

        public void apply() {
            Toasty.allowQueue = allowQueue;
        }
    }
}
