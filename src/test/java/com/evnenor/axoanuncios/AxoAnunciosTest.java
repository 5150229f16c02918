/*
 * Runs the AxoAnuncios plug-in end to end through a Server that loads its compiled classes, feeds
 * it console lines and ticks, and asserts on everything printed to System.out. Each test calls
 * start first, which sends System.out into the shared buffer, optionally writes config.yml, then
 * joins Ana and Luis. After that, run and afterTicks each return the output since the previous
 * call and clear the buffer, so every assertion sees only the text produced by its own step.
 */
package com.evnenor.axoanuncios;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Loads the plug-in from target/classes on the stand-in server and reads what it prints. */
class AxoAnunciosTest {
    /**
     * Collects every println from the server, players and plug-in logger; it is cleared only by
     * run.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * Replaced on every start, and its constructor also makes it the server Bukkit returns.
     */
    private Server server;
    /**
     * JUnit gives each test a new empty folder, and the loop tests point the field at fresh
     * subfolders inside it.
     */
    @TempDir
    File plugins;

    /** Starts with the given config or, for null, the default; Ana and Luis join. */
    private String start(boolean papi, String config) throws Exception {
        // Autoflush makes each println reach the buffer at once, before run reads it.
        System.setOut(new PrintStream(out, true, UTF_8));
        // With null no file is written, so the plug-in must write its bundled config itself;
        // enable checks that config.yml then exists.
        if (config != null) {
            writeConfig(config);
        }
        server = new Server(papi);
        // target/classes must already hold the compiled plug-in and its plugin.yml, since the
        // loader looks them up there.
        server.load(new File("target/classes"), plugins);
        server.handle("join Ana");
        // The buffer is not reset until this run, so start returns the enable output, Ana's
        // greeting and Luis's greeting together.
        return run("join Luis");
    }

    private void writeConfig(String config) throws Exception {
        new File(plugins, "AxoAnuncios").mkdirs();
        Files.writeString(new File(plugins, "AxoAnuncios/config.yml").toPath(), config);
    }

    private String run(String line) throws Exception {
        server.handle(line);
        // UTF-8 decoding keeps the section sign and accented letters intact, so they compare equal
        // to the literals.
        String text = out.toString(UTF_8);
        out.reset();
        return text;
    }

    private String afterTicks(int ticks) throws Exception {
        server.tick(ticks);
        // A blank line makes handle do nothing, so this only collects what the ticks printed.
        return run("");
    }

    @Test
    void enable() throws Exception {
        String text = start(false, null);
        assertTrue(text.contains("§aAxoAnuncios versión 1.0.0 ha sido habilitado."));
        assertTrue(new File(plugins, "AxoAnuncios/config.yml").isFile());
        assertFalse(text.contains("PlaceholderAPI"));
        assertEquals("§cUso correcto: /axoann reload\n", run("axoanuncios:axoann"));
    }

    @Test
    void announcementsRotateThroughEveryKindToAllPlayers() throws Exception {
        start(false, null);
        String chat = "§8[§dAxoAnuncios§8] §7§fRecuerda leer las normas del servidor.\n";
        // With the default config, nothing is printed during the first 1199 ticks, and the first
        // announcement goes out on tick 1200.
        assertEquals("", afterTicks(1199));
        // Each announcement goes to every online player in join order.
        assertEquals("[Ana chat] " + chat + "[Luis chat] " + chat, afterTicks(1));
        // Every further 1200 ticks the next kind is shown: action bar, then title, then back to
        // chat on the fourth. Without PlaceholderAPI, %player_name% stays literal.
        assertTrue(afterTicks(1200).contains("[Luis action_bar] §8[§dAxoAnuncios§8] §e¡%player_name%, vota"));
        assertTrue(afterTicks(1200).contains("[Ana title] §8[§dAxoAnuncios§8] §7§6¡Novedades! | §fVisita nuestra web"));
        assertTrue(afterTicks(1200).startsWith("[Ana chat] " + chat));
    }

    @Test
    void titleWithoutSubtitle() throws Exception {
        start(false, "nucleo: {interval: 1, prefix: '&7'}\nmensajes: {periodicos: {lista: ['title:Solo']}}");
        // With interval 1 the task fires at tick 20; a title with no subtitle prints an empty part
        // after the bar, and the prefix &7 becomes §7.
        assertEquals("[Ana title] §7Solo | \n[Luis title] §7Solo | \n", afterTicks(20));
    }

    @Test
    void loopDoesNotStartWhenDisabledEmptyOrWithoutInterval() throws Exception {
        // Each string closes the periodicos map opened on the next line: the loop is switched off,
        // the list is empty, or interval is 0.
        for (String config : new String[] {"{enabled: false, lista: [a]}}", "{lista: []}}", "{lista: [a]}}\nnucleo: {interval: 0}"}) {
            plugins = Files.createTempDirectory(plugins.toPath(), "p").toFile();
            // The plug-in must still enable and log through its logger, whose lines read [LEVEL]
            // [AxoAnuncios] message.
            assertTrue(start(false, "mensajes: {periodicos: " + config).contains("] [AxoAnuncios] "));
            assertEquals("", afterTicks(1200));
        }
    }

    @Test
    void joinGreetsEachPlayerUnlessDisabled() throws Exception {
        assertTrue(start(false, null).endsWith("\n[Luis chat] §x§F§F§A§A§0§0¡Bienvenido, Luis!\n"
                + "[Luis chat] §7Disfruta tu estancia en el servidor.\n"));
        plugins = Files.createTempDirectory(plugins.toPath(), "p").toFile();
        // With join disabled, the configured lines are never sent, even though they are present.
        assertFalse(start(false, "mensajes: {join: {enabled: false, lines: [Hola]}}").contains("Hola"));
    }

    @Test
    void reloadRereadsConfigAndRestartsLoop() throws Exception {
        start(false, null);
        // The file changes after enabling, so the new values can only come from reload re-reading
        // it.
        writeConfig("nucleo: {interval: 2, reload-message: '&aListo'}\nmensajes: {periodicos: {lista: [nuevo]}}");
        assertEquals("§aListo\n", run("axoann reload"));
        // Interval 2 fires at tick 40: 39 ticks stay silent, and the old 1200-tick loop must be
        // gone too.
        assertEquals("", afterTicks(39));
        assertEquals("[Ana chat] nuevo\n[Luis chat] nuevo\n", afterTicks(1));
    }

    @Test
    void reloadNeedsPermissionAndOtherUsesGetUsage() throws Exception {
        start(false, null);
        // A player has no permissions, so the denial goes to Ana's chat instead of the console.
        assertEquals("[Ana chat] §cNo tienes permiso para ejecutar este comando.\n", run("as Ana axoann reload"));
        // Both the bare alias and an unknown argument print the usage once each.
        assertEquals("§cUso correcto: /axoann reload\n".repeat(2), run("anuncios") + run("anuncios foo"));
    }

    @Test
    void disableStopsLoop() throws Exception {
        start(false, null);
        // Stop calls onDisable; the logger reports it at INFO level.
        assertEquals("[INFO] [AxoAnuncios] §cAxoAnuncios ha sido deshabilitado.\n", run("stop"));
        assertEquals("", afterTicks(1200));
    }

    @Test
    void placeholderApiResolvesPerPlayer() throws Exception {
        // Passing true installs a plugin named PlaceholderAPI, which the plug-in detects while
        // enabling.
        String text = start(true, "mensajes: {join: {lines: ['Hola %player_name%']}, periodicos: {lista: ['Vota %player_name%']}}");
        assertTrue(text.contains("PlaceholderAPI encontrado y activado.") && text.endsWith("[Luis chat] Hola Luis\n"));
        // Placeholders are resolved separately for each receiving player.
        assertEquals("[Ana chat] Vota Ana\n[Luis chat] Vota Luis\n", afterTicks(1200));
    }

    @Test
    void colorTranslatesHexBeforeCodes() {
        // The six-digit hex code becomes §x followed by each digit, and &a is translated
        // separately.
        assertEquals("§x§f§f§0§0§0§0Hola §aok", AxoAnuncios.color("&#ff0000Hola &aok"));
        // A three-digit hex stays as written while &l is still translated; null gives an empty
        // string.
        assertEquals("&#abc §l", AxoAnuncios.color("&#abc &l"));
        assertEquals("", AxoAnuncios.color(null));
    }
}
