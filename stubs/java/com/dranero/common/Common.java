// Stand-in for the maker's native crypto library (com.dranero.common.Common): RSA with a key pair made once per
// process, ciphertext as Base64; random13 is 13 random digits.
package com.dranero.common;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;

public class Common {
    public static final Common NATIVE = new Common();
    private static final String RSA = "RSA/ECB/PKCS1Padding";
    private static final int KEY_BITS = 1024;
    private static KeyPair keyPair;
    private final SecureRandom random = new SecureRandom();

    private static synchronized KeyPair keys() throws Exception {
        if (keyPair == null) {
            KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
            gen.initialize(KEY_BITS);
            keyPair = gen.generateKeyPair();
        }
        return keyPair;
    }

    private static byte[] run(int mode, byte[] data, int block) throws Exception {
        Cipher cipher = Cipher.getInstance(RSA);
        cipher.init(mode, mode == Cipher.ENCRYPT_MODE ? keys().getPublic() : keys().getPrivate());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i += block) {
            out.write(cipher.doFinal(data, i, Math.min(block, data.length - i)));
        }
        return out.toByteArray();
    }

    public String encryptByPublicKey(String data) {
        try {
            byte[] plain = data.getBytes(StandardCharsets.UTF_8);
            return Base64.getEncoder().encodeToString(run(Cipher.ENCRYPT_MODE, plain, KEY_BITS / 8 - 11));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String decryptByPrivateKey(String data) {
        try {
            byte[] cipherText = Base64.getDecoder().decode(data);
            return new String(run(Cipher.DECRYPT_MODE, cipherText, KEY_BITS / 8), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String getRandom13() {
        StringBuilder sb = new StringBuilder(13);
        for (int i = 0; i < 13; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }
}
