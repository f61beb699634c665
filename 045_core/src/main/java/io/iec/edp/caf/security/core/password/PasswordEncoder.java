/*
 * Turns plaintext into a Base64 string by one of three routes chosen from the algorithm name at
 * construction: a plain Guava hash, a Guava HMAC keyed by a Base64 secret, or javax.crypto
 * encryption with a key and IV. The constructor sets two flags and builds only the key and IV
 * specs that its route needs; encode then dispatches on those flags. Output from the cipher route
 * is UTF-8 plaintext encrypted and Base64-encoded, the exact inverse of what PasswordDecoder
 * undoes when given the same algorithm, key and IV.
 */
package io.iec.edp.caf.security.core.password;

import com.google.common.hash.HashCode;
import com.google.common.hash.HashFunction;
import com.google.common.hash.Hashing;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * password encoder
 */
public class PasswordEncoder {

  /**
   * Names are matched exactly and case-sensitively, both here and in createHashFunction's switch;
   * a name added here also needs a case there, or encode throws IllegalArgumentException.
   */
  private static final List<String> HASH_ALGORITHM = new ArrayList<String>() {{
    add("MD5");
    add("CRC32");
    add("CRC32C");
    add("SHA-1");
    add("SHA-256");
    add("SHA-384");
    add("SHA-512");
  }};

  /**
   * These names contain a space, as in "HMAC SHA-256", and are not JCA names; each must match a
   * case in createHmacHashFunction.
   */
  private static final List<String> HMAC_HASH_ALGORITHM = new ArrayList<String>() {{
    add("HMAC MD5");
    add("HMAC SHA-1");
    add("HMAC SHA-256");
    add("HMAC SHA-512");
  }};

  private final String algorithm;
  /**
   * isHashAlgorithm is true for plain and HMAC names alike, and isHmacAlgorithm narrows it: "HMAC
   * MD5" sets both, "MD5" sets only the first, and "AES/CBC/PKCS5Padding" sets neither, so it
   * takes the cipher route.
   */
  private final boolean isHashAlgorithm;
  private final boolean isHmacAlgorithm;
  private final SecretKeySpec secret;
  private final IvParameterSpec iv;

  public PasswordEncoder(String algorithm, String secret, String secretAlgorithm,
      String iv){
    this.algorithm = algorithm;
    this.isHashAlgorithm = HASH_ALGORITHM.contains(algorithm)
        || HMAC_HASH_ALGORITHM.contains(algorithm);
    this.isHmacAlgorithm = HMAC_HASH_ALGORITHM.contains(algorithm);
    // The secret and iv arguments are read only on routes that use them: HMAC ignores iv, and a
    // plain hash ignores both.
    if (isHmacAlgorithm) {
      this.secret = new SecretKeySpec(Base64.getDecoder().decode(secret), secretAlgorithm);
      this.iv = null;
    } else if (isHashAlgorithm) {
      this.secret = null;
      this.iv = null;
    } else {
      // The cipher route needs both key and IV; the algorithm itself is not checked here, so an
      // unknown name fails only at the first encode.
      this.secret = new SecretKeySpec(Base64.getDecoder().decode(secret), secretAlgorithm);
      this.iv = new IvParameterSpec(Base64.getDecoder().decode(iv));
    }
  }

  public String encode(String plainText) throws GeneralSecurityException {
    return encode(plainText, null);
  }

  /**
   * use dynamic secret to encode password.
   * @param plainText origin text
   * @param dynamicSecret secret key
   */
  public String encode(String plainText, SecretKeySpec dynamicSecret) throws GeneralSecurityException {
    // dynamicSecret replaces the stored key for the HMAC and cipher routes, while plain hashes
    // ignore it; on the cipher route the stored IV is still used.
    SecretKeySpec secretKey = dynamicSecret != null ? dynamicSecret : secret;
    if (isHashAlgorithm) {
      if (isHmacAlgorithm) {
        return encodeWithHmacAlgorithm(plainText, algorithm, secretKey);
      }
      return encodeWithHashAlgorithm(plainText, algorithm);
    }
    Cipher cipher = Cipher.getInstance(algorithm);
    cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
    // Base64 output is ASCII, so decoding these bytes with the platform default charset yields the
    // same text on any platform.
    return new String(Base64.getEncoder()
        .encode(cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8))));
  }

  private String encodeWithHashAlgorithm(String plainText, String algorithm) {
    final HashCode hashCode = createHashFunction(algorithm).hashString(plainText,
        StandardCharsets.UTF_8);
    // The output length follows the digest size: SHA-256 gives 32 bytes, which is 44 Base64
    // characters, and CRC32 gives 4 bytes, which is 8 characters.
    return new String(Base64.getEncoder().encode(hashCode.asBytes()));
  }

  private String encodeWithHmacAlgorithm(String plainText, String algorithm, SecretKeySpec secret) {
    final HashCode hashCode =
        createHmacHashFunction(algorithm, secret).hashString(plainText, StandardCharsets.UTF_8);
    return new String(Base64.getEncoder().encode(hashCode.asBytes()));
  }

  /**
   * create hash function
   */
  private HashFunction createHashFunction(String algorithm) {
    // The default branch is reached only if HASH_ALGORITHM lists a name that has no case here.
    switch (algorithm) {
      case "MD5":
        return Hashing.md5();
      case "CRC32":
        return Hashing.crc32();
      case "CRC32C":
        return Hashing.crc32c();
      case "SHA-1":
        return Hashing.sha1();
      case "SHA-256":
        return Hashing.sha256();
      case "SHA-384":
        return Hashing.sha384();
      case "SHA-512":
        return Hashing.sha512();
      default:
        throw new IllegalArgumentException("Unsupported hmac algorithm: " + algorithm);

    }
  }

  /**
   * create hmac hash function
   */
  private HashFunction createHmacHashFunction(String algorithm, SecretKeySpec secret) {
    // Guava builds the HMAC from the given key, so the key chosen in encode, whether dynamic or
    // stored, decides the result.
    switch (algorithm) {
      case "HMAC MD5":
        return Hashing.hmacMd5(secret);
      case "HMAC SHA-1":
        return Hashing.hmacSha1(secret);
      case "HMAC SHA-256":
        return Hashing.hmacSha256(secret);
      case "HMAC SHA-512":
        return Hashing.hmacSha512(secret);
      default:
        throw new IllegalArgumentException("Unsupported hmac algorithm: " + algorithm);
    }
  }
}
