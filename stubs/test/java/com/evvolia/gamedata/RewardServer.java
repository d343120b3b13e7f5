// Stand-in for the maker's reward server (GameData/GameReward.aspx): a POST of idx and gameid is answered with
// one line, the gold of that reward, or 0 when it is unknown or already paid. The rewards are read from a file,
// a line "gameid idx gold" each; each is paid once. HTTPS, with the key of javax.net.ssl.keyStore
// (stubs/gamedata.p12, password gamedata, made for gamedata.example), as README's start gives it.
package com.evvolia.gamedata;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;

public class RewardServer {
    public static final int PORT = 33364;

    public static HttpsServer start(String rewardsFile) throws Exception {
        final Map<String, String> unpaid = new HashMap<>();
        for (String line : Files.readAllLines(Paths.get(rewardsFile))) {
            String[] fields = line.trim().split("\\s+");
            if (fields.length == 3)
                unpaid.put(fields[0] + "/" + fields[1], fields[2]);
        }
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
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

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? args[0] : "stubs/rewards.txt");
        System.out.println("Reward server on 127.0.0.1:" + PORT);
    }
}
