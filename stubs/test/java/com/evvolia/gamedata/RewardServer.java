// Stand-in for the maker's reward server (GameData/GameReward.aspx): a POST of idx and gameid is answered with
// one line, the gold of that reward, or 0 when it is unknown or already paid. The rewards are read from a file,
// a line "gameid idx gold" each; each is paid once.
// By hand: java -cp target/test-classes com.evvolia.gamedata.RewardServer stubs/rewards.txt
package com.evvolia.gamedata;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class RewardServer {
    public static final int PORT = 33364;

    public static HttpServer start(String rewardsFile) throws IOException {
        final Map<String, String> unpaid = new HashMap<>();
        for (String line : Files.readAllLines(Paths.get(rewardsFile))) {
            String[] fields = line.trim().split("\\s+");
            if (fields.length == 3)
                unpaid.put(fields[0] + "/" + fields[1], fields[2]);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/GameData/GameReward.aspx", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2)
                    form.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
            String gold;
            synchronized (unpaid) {
                gold = unpaid.remove(form.get("gameid") + "/" + form.get("idx"));
            }
            byte[] answer = ((gold == null ? "0" : gold) + "\n").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? args[0] : "stubs/rewards.txt");
        System.out.println("Reward server on 127.0.0.1:" + PORT);
    }
}
