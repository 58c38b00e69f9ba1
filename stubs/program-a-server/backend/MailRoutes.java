package backend;

import com.google.gson.JsonObject;
import com.ixsalia.util.encrypt.CryptoUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the back-end stand-in (stubs/program-a-server): the mail service. "/mail/index" answers
 * the account that the program's MailSender sends its exports through, encrypted as MailSender
 * decrypts it, naming the mail server that the system property "ixsalia.smtp" (host:port) points
 * at. {@link Smtp} is that mail server: a plain SMTP receiver on this machine's loopback address
 * that keeps each message it is handed (its recipients and the bytes of its data).
 */
public final class MailRoutes {
    /** The back end's own sending account. */
    static final String ACCOUNT = "exports@mail.example";

    private MailRoutes() {
    }

    /** The reply text for the mail path, or null for another path. */
    static String route(BackendServer.Request request) {
        if (!request.path.equals("/mail/index")) {
            return null;
        }
        String smtp = System.getProperty("ixsalia.smtp", "");
        int colon = smtp.lastIndexOf(':');
        if (colon < 0) {
            return null;
        }
        JsonObject account = new JsonObject();
        account.addProperty("name", ACCOUNT);
        account.addProperty("password", "");
        account.addProperty("host", smtp.substring(0, colon));
        account.addProperty("port", smtp.substring(colon + 1));
        account.addProperty("auth", "false");
        return CryptoUtil.INSTANCE.encrypt(account.toString());
    }

    /** A message received: the recipients and the data (headers and body, as sent). */
    public static final class Mail {
        public final List<String> recipients = new ArrayList<>();
        public byte[] data;
    }

    /** The SMTP receiver; {@link #address()} is what "ixsalia.smtp" names. */
    public static final class Smtp implements Closeable {
        private final ServerSocket socket;
        private final List<Mail> received = new ArrayList<>();

        public Smtp() throws IOException {
            socket = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
            Thread thread = new Thread(this::serve, "smtp-stand-in");
            thread.setDaemon(true);
            thread.start();
        }

        public String address() {
            return socket.getInetAddress().getHostAddress() + ":" + socket.getLocalPort();
        }

        public synchronized List<Mail> received() {
            return new ArrayList<>(received);
        }

        private void serve() {
            while (!socket.isClosed()) {
                try (Socket client = socket.accept()) {
                    session(client);
                } catch (IOException e) {
                    // closed, or the client went away: wait for the next one
                }
            }
        }

        private void session(Socket client) throws IOException {
            BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
            OutputStream out = client.getOutputStream();
            reply(out, "220 stand-in ready");
            Mail mail = new Mail();
            String line;
            while ((line = in.readLine()) != null) {
                String command = line.length() < 4 ? line.toUpperCase() : line.substring(0, 4).toUpperCase();
                switch (command) {
                    case "EHLO":
                    case "HELO":
                    case "MAIL":
                    case "RSET":
                    case "NOOP":
                        reply(out, "250 OK");
                        break;
                    case "RCPT":
                        mail.recipients.add(line.substring(line.indexOf(':') + 1).trim().replaceAll("[<>]", ""));
                        reply(out, "250 OK");
                        break;
                    case "DATA":
                        reply(out, "354 end with .");
                        ByteArrayOutputStream data = new ByteArrayOutputStream();
                        while ((line = in.readLine()) != null && !line.equals(".")) {
                            data.write((line.startsWith("..") ? line.substring(1) : line).getBytes(StandardCharsets.ISO_8859_1));
                            data.write('\r');
                            data.write('\n');
                        }
                        mail.data = data.toByteArray();
                        synchronized (this) {
                            received.add(mail);
                        }
                        mail = new Mail();
                        reply(out, "250 kept");
                        break;
                    case "QUIT":
                        reply(out, "221 bye");
                        return;
                    default:
                        reply(out, "502 not served");
                }
            }
        }

        private static void reply(OutputStream out, String line) throws IOException {
            out.write((line + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
        }

        @Override
        public void close() throws IOException {
            socket.close();
        }
    }
}
