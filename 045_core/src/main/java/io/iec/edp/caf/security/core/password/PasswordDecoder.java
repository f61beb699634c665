/*
 * Decrypts Base64 ciphertext with a symmetric javax.crypto cipher whose key and IV are
 * Base64-decoded once in the constructor. The constructor also resolves the transformation name,
 * so an unknown algorithm fails at construction rather than on first use. decode Base64-decodes
 * the input, builds a cipher in decrypt mode with the stored key and IV, and returns the plaintext
 * as UTF-8.
 */
package io.iec.edp.caf.security.core.password;

import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class PasswordDecoder {

  private final String algorithm;
  private final SecretKeySpec secret;
  private final IvParameterSpec iv;

  public PasswordDecoder(String algorithm, String secret, String secretAlgorithm,
      String iv) throws GeneralSecurityException  {
    this.algorithm = algorithm;
    this.secret = new SecretKeySpec(Base64.getDecoder().decode(secret), secretAlgorithm);
    this.iv = new IvParameterSpec(Base64.getDecoder().decode(iv));
    //Cipher.getInstance can only throw NoSuchAlgorithmException or NoSuchPaddingException.
    Cipher.getInstance(algorithm);
  }

  /**
   * @param encodedText Base64 encoded text
   * @throws GeneralSecurityException Decode password failed.
   */
  public String decode(String encodedText) throws GeneralSecurityException {
    try {
      // Malformed Base64 raises IllegalArgumentException here, which is not a
      // GeneralSecurityException and so escapes the declared throws clause.
      byte[] encryptedBytes = Base64.getDecoder().decode(encodedText);
      // A new Cipher per call keeps calls from sharing mutable cipher state.
      Cipher cipher = Cipher.getInstance(algorithm);
      cipher.init(Cipher.DECRYPT_MODE, secret, iv);
      // A wrong key or IV, or corrupted input, surfaces here as a GeneralSecurityException subtype
      // from doFinal, such as BadPaddingException when the transformation pads.
      return new String(cipher.doFinal(encryptedBytes), StandardCharsets.UTF_8);
    } catch (NoSuchAlgorithmException e) {
      throw e;
    } catch (NoSuchPaddingException e) {
      throw e;
    }
  }
}
