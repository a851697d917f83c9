/*
 * Stand-in for the node platform (not the product): the node's PnP client, which sends
 * plug-and-play scripts to the PnP service. It does the client's part and no more: it
 * reads a script file, hands it with its request fields to the host's PnP client port
 * (see se.elnolia.cello.moframework.host.PnpClientPort), which sends it to the service as
 * an OmfMaoPnpReq (txId 0: the service runs the script in a transaction of its own;
 * createCv 0 none, 1 delayed, 2 immediate CV afterwards), and prints the OmfMaoPnpCfm or
 * OmfMaoPnpRej that comes back. Exit status: 0 confirmed, 1 rejected, 2 no answer.
 *
 *   java se.elnolia.crbs.omf.mao.pnp.client.PnpClient [-port 5060] [-cv 0|1|2] script.xml
 */
package se.elnolia.crbs.omf.mao.pnp.client;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Sends one PnP script and prints the answer. */
public final class PnpClient
{
   private PnpClient()
   {
   }

   public static void main(String[] args) throws IOException
   {
      int port = 5060, createCv = 0;
      String script = null;
      for (int i = 0; i < args.length; i++)
      {
         if (!args[i].startsWith("-"))
         {
            script = args[i];
            continue;
         }
         int value = i + 1 < args.length ? Integer.parseInt(args[i + 1]) : -1;
         switch (args[i++])
         {
            case "-port": port = value; break;
            case "-cv": createCv = value; break;
            default: usage();
         }
      }
      if (script == null)
      {
         usage();
      }
      byte[] data = Files.readAllBytes(Paths.get(script));

      try (Socket socket = new Socket("localhost", port))
      {
         DataOutputStream out = new DataOutputStream(socket.getOutputStream());
         out.writeInt(0); // txId: the service runs the script in a transaction of its own
         out.writeInt(1); // sessionId
         out.writeInt(createCv);
         out.writeInt(data.length);
         out.write(data);
         out.flush();

         DataInputStream in = new DataInputStream(socket.getInputStream());
         String signal = in.readUTF();
         if (signal.equals("NONE"))
         {
            System.out.println("No answer: " + in.readUTF());
            System.exit(2);
         }
         int answerTxId = in.readInt();
         int answerSessionId = in.readInt();
         byte[] answer = new byte[in.readInt()];
         in.readFully(answer);
         System.out.println(signal + " txId=" + answerTxId + " sessionId=" + answerSessionId);
         System.out.println(new String(answer, StandardCharsets.UTF_8));
         System.exit(signal.equals("OmfMaoPnpCfm") ? 0 : 1);
      }
   }

   private static void usage()
   {
      System.err.println("Usage: PnpClient [-port 5060] [-cv 0|1|2] script.xml");
      System.exit(2);
   }
}
