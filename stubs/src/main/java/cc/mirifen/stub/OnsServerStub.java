/*
 * Stand-in for the Aliyun ONS server, which cannot be had here: Apache RocketMQ's name server
 * (127.0.0.1:9876) and broker (127.0.0.1:10911) in one JVM, with a tiny HTTP address server
 * (127.0.0.1:9880) that answers every GET with the name server's address. The ONS client finds it with
 * -Dcom.aliyun.openservices.ons.addr.internal=http://127.0.0.1:9880/rocketmq/nsaddr4client-internal
 * RocketMQ delivers a message with a start-deliver-time at once; the time stays on the message.
 */
package cc.mirifen.stub;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.rocketmq.broker.BrokerController;
import org.apache.rocketmq.common.BrokerConfig;
import org.apache.rocketmq.common.MQVersion;
import org.apache.rocketmq.common.TopicConfig;
import org.apache.rocketmq.common.constant.PermName;
import org.apache.rocketmq.common.namesrv.NamesrvConfig;
import org.apache.rocketmq.namesrv.NamesrvController;
import org.apache.rocketmq.remoting.netty.NettyClientConfig;
import org.apache.rocketmq.remoting.netty.NettyServerConfig;
import org.apache.rocketmq.remoting.protocol.RemotingCommand;
import org.apache.rocketmq.store.config.MessageStoreConfig;
import org.slf4j.LoggerFactory;

public class OnsServerStub {
    public static final String NAMESRV = "127.0.0.1:9876";
    public static final String ADDR_URL = "http://127.0.0.1:9880/rocketmq/nsaddr4client-internal";

    private final NamesrvController namesrv;
    private final BrokerController broker;
    private final HttpServer addrServer;

    /** Starts the three servers and creates the given topics on the broker. */
    public OnsServerStub(String... topics) throws Exception {
        System.setProperty(RemotingCommand.REMOTING_VERSION_KEY, Integer.toString(MQVersion.CURRENT_VERSION));
        String home = Files.createTempDirectory("ons-stub").toString();

        NamesrvConfig namesrvConfig = new NamesrvConfig();
        namesrvConfig.setKvConfigPath(home + "/kvConfig.json");
        NettyServerConfig namesrvNetty = new NettyServerConfig();
        namesrvNetty.setListenPort(9876);
        namesrv = new NamesrvController(namesrvConfig, namesrvNetty);
        namesrv.initialize();
        namesrv.start();

        BrokerConfig brokerConfig = new BrokerConfig();
        brokerConfig.setBrokerName("stub-broker");
        brokerConfig.setBrokerIP1("127.0.0.1");
        brokerConfig.setNamesrvAddr(NAMESRV);
        NettyServerConfig brokerNetty = new NettyServerConfig();
        brokerNetty.setListenPort(10911);
        MessageStoreConfig store = new MessageStoreConfig();
        store.setStorePathRootDir(home);
        store.setStorePathCommitLog(home + File.separator + "commitlog");
        store.setMappedFileSizeCommitLog(16 * 1024 * 1024);
        store.setMappedFileSizeConsumeQueue(60000);
        broker = new BrokerController(brokerConfig, brokerNetty, new NettyClientConfig(), store);
        broker.initialize();
        broker.start();
        for (String topic : topics) {
            broker.getTopicConfigManager().updateTopicConfig(new TopicConfig(topic, 4, 4, PermName.PERM_READ | PermName.PERM_WRITE));
        }
        broker.registerBrokerAll(true, false, true);

        addrServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 9880), 0);
        addrServer.createContext("/", exchange -> {
            byte[] body = NAMESRV.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        addrServer.start();
    }

    public void shutdown() {
        addrServer.stop(0);
        broker.shutdown();
        namesrv.shutdown();
    }

    /** Arguments: the topics to create, as the application's aliyun_ons.topic_* settings name them. */
    public static void main(String[] args) throws Exception {
        ((Logger) LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME)).setLevel(Level.WARN);
        OnsServerStub stub = new OnsServerStub(args);
        Runtime.getRuntime().addShutdownHook(new Thread(stub::shutdown));
        System.out.println("ONS stand-in started: name server " + NAMESRV + ", address server " + ADDR_URL);
        Thread.currentThread().join();
    }
}
