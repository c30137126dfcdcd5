package com.bridaro.cps.shoping.lists;

import com.bridaro.cps.shoping.server.BackendServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Consumer;

/** A copy of the backend stand-in's seed with one file changed, for the cases the shared seed does not hold. */
public final class Seeds {

    private static final String PROPERTY = "shoping.server.data";
    private static final String[] FILES = {"goods.json", "home.json", "users.json", "content.json"};

    private Seeds() {
    }

    /** Makes the stand-in load (on its next reset) the seed with {@code file} changed by {@code change}. */
    public static void change(String file, Consumer<JsonObject> change) {
        try {
            File from = new File("stubs/server/data");
            File dir = Files.createTempDirectory("lists-seed").toFile();
            dir.deleteOnExit();
            for (String name : FILES) {
                File to = new File(dir, name);
                to.deleteOnExit();
                if (name.equals(file)) {
                    JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(new File(from, name).toPath()),
                            StandardCharsets.UTF_8)).getAsJsonObject();
                    change.accept(seed);
                    Files.write(to.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
                } else {
                    Files.copy(new File(from, name).toPath(), to.toPath());
                }
            }
            System.setProperty(PROPERTY, dir.getPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The shared seed again. */
    public static void back() {
        System.clearProperty(PROPERTY);
        BackendServer.reset();
    }
}
