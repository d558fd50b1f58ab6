// The stand-in game's launcher (not Minecraft): starts the game with the mod, then reads standard input line by line:
// "/command ..." runs a chat command, "tick N" advances N ticks and prints the last frame's draws, "suggest /command ..."
// prints what Tab offers for its last, partly typed token.
package host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

public final class Launcher {
    private Launcher() {
    }

    public static void main(String[] args) throws Exception {
        Game.start(args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            String typed = line.stripLeading();
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            Game.print("> " + line);
            if (line.startsWith("/")) {
                Game.command(line);
            } else if (typed.startsWith("suggest ")) {
                List<String> offered = Game.suggest(typed.substring(8));
                Game.print("suggestions:" + (offered.isEmpty() ? "" : " " + String.join(", ", offered)));
            } else if (line.matches("tick \\d+")) {
                Game.tick(Integer.parseInt(line.substring(5)));
                Frame.last().forEach(entry -> Game.print(entry.line()));
            } else {
                Game.print("error: unknown input (use /command, tick N or suggest /command)");
            }
        }
        Game.stop();
    }
}
