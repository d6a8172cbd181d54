/* STAND-IN, not part of the product: the app shell's server paths (the shell part fills these in). */
package standin;

final class ShellRoutes {
    private ShellRoutes() {
    }

    static void register(StandInServer server) {
    }
}
