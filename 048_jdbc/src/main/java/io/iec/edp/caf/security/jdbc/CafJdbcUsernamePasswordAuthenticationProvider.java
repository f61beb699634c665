/*
 * Checks a username and password against a user record loaded through JdbcUserDetailsService. The
 * submitted password is optionally decoded, placed into the salt pattern and optionally encoded,
 * with a per-user key when a key column is configured. The result is then compared with the stored
 * secret after the account state checks pass. The salt is the configured value or else the user's
 * "salt" external attribute, and the key comes from the "secretKey" attribute;
 * JdbcUserDetailsService fills in both. On success, onAuthenticatedSuccess wraps the loaded user
 * into an authenticated result.
 */
package io.iec.edp.caf.security.jdbc;

import io.iec.edp.caf.security.core.UserDetails;
import io.iec.edp.caf.security.core.authentication.CafAuthenticationProvider;
import io.iec.edp.caf.security.core.authentication.CafHttpBasicCredentials;
import io.iec.edp.caf.security.core.authentication.CafHttpFormCredentials;
import io.iec.edp.caf.security.core.authentication.CafSecurityAuthentication;
import io.iec.edp.caf.security.core.authentication.CafSecurityAuthenticationException;
import io.iec.edp.caf.security.core.authentication.CafSecurityCredentials;
import io.iec.edp.caf.security.core.authentication.CafSecurityPrincipal;
import io.iec.edp.caf.security.core.details.User;
import io.iec.edp.caf.security.core.details.UserTypeEnum;
import io.iec.edp.caf.security.core.exception.InvalidCredentialException;
import io.iec.edp.caf.security.core.exception.UserDetailsDisableException;
import io.iec.edp.caf.security.core.exception.UserDetailsExpireException;
import io.iec.edp.caf.security.core.exception.UserDetailsLockedException;
import io.iec.edp.caf.security.core.password.CafSecurityPasswordValidator;
import io.iec.edp.caf.security.core.password.PasswordDecoder;
import io.iec.edp.caf.security.core.password.PasswordEncoder;

import java.security.GeneralSecurityException;

import javax.crypto.spec.SecretKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

public class CafJdbcUsernamePasswordAuthenticationProvider implements CafAuthenticationProvider {

    private static final Logger log = LoggerFactory.getLogger(CafJdbcUsernamePasswordAuthenticationProvider.class);

    private final JdbcUserDetailsService detailsService;

    private final PasswordDecoder passwordDecoder;

    private final PasswordEncoder passwordEncoder;

    /**
     * Only checked for emptiness here: when set, the encoding key is read from the user's
     * "secretKey" attribute, not from this value.
     */
    private final String secretKeyColumn;

    /**
     * Algorithm name given to SecretKeySpec when a per-user key is built.
     */
    private final String secretKeyAlgorithm;

    /**
     * Fixed salt for every user; when empty, each user's own "salt" attribute is used instead.
     */
    private final String salt;

    /**
     * Template in which each ${password} and ${salt} is replaced; for example
     * "${salt}:${password}" with salt "ab" and password "pw" gives "ab:pw".
     */
    private final String saltPattern;

    /**
     * May be null, in which case a password counts as weak only when the user's credentials have
     * expired.
     */
    private final CafSecurityPasswordValidator passwordValidator;

    /**
     * With no decoder and no encoder, the submitted password is compared with the stored secret as
     * it is.
     */
    public CafJdbcUsernamePasswordAuthenticationProvider(JdbcUserDetailsService detailsService) {
        this(detailsService, null, null, null, null, null, null, null);
    }

    public CafJdbcUsernamePasswordAuthenticationProvider(JdbcUserDetailsService detailsService, PasswordDecoder decoder) {
        this(detailsService, null, null, null, null, decoder, null, null);
    }

    public CafJdbcUsernamePasswordAuthenticationProvider(JdbcUserDetailsService detailsService, PasswordEncoder encoder) {
        this(detailsService, null, null, null, null, null, encoder, null);
    }

    public CafJdbcUsernamePasswordAuthenticationProvider(JdbcUserDetailsService detailsService, PasswordDecoder decoder,
                                                         PasswordEncoder encoder) {
        this(detailsService, null, null, null, null, decoder, encoder, null);
    }

    /**
     * Every other constructor delegates here, passing null for whatever it does not take.
     */
    public CafJdbcUsernamePasswordAuthenticationProvider(JdbcUserDetailsService detailsService,
                                                         String secretKeyColumn, String secretKeyAlgorithm, String salt, String saltPattern,
                                                         PasswordDecoder passwordDecoder, PasswordEncoder passwordEncoder,
                                                         CafSecurityPasswordValidator passwordValidator) {
        this.detailsService = detailsService;
        this.secretKeyColumn = secretKeyColumn;
        this.salt = salt;
        this.saltPattern = saltPattern;
        this.secretKeyAlgorithm = secretKeyAlgorithm;
        this.passwordDecoder = passwordDecoder;
        this.passwordEncoder = passwordEncoder;
        this.passwordValidator = passwordValidator;
    }

    @Override
    public UserDetails doAuthenticationInternal(CafSecurityCredentials credentials) throws CafSecurityAuthenticationException {
        // Throws before any database lookup when the credentials are not CafHttpBasicCredentials.
        CafJdbcUsernamePasswordAuthenticationProvider.UsernamePassword usernamePassword = extract(credentials);
        try {
            String password = usernamePassword.getPassword();
            UserDetails userDetails = detailsService.loadUserByCredentials(credentials);
            User user = userDetails.getUser();
            // A configured salt takes precedence, so per-user salts are read only when the salt
            // field is empty.
            String saltValue = !StringUtils.isEmpty(salt) ? salt : user.getExternalAttributeAsString("salt").orElse(null);

            String encodedPassword;
            if (!StringUtils.isEmpty(secretKeyColumn)) {
                // A missing attribute becomes "", which padAsSecret rejects with
                // IllegalArgumentException; the generic catch below turns that into an
                // authentication exception.
                String dynamicSecretStr = padAsSecret(user.getExternalAttributeAsString("secretKey").orElse(""));
                encodedPassword = encodePassword(
                        layoutPasswordWithSaltPattern(decodePassword(password), saltValue, saltPattern),
                        new SecretKeySpec(dynamicSecretStr.getBytes(), secretKeyAlgorithm)
                );
            } else {
                // The encoder's own default key, if any, applies here because no SecretKeySpec is
                // passed.
                encodedPassword = encodePassword(
                        layoutPasswordWithSaltPattern(decodePassword(password), saltValue, saltPattern)
                );
            }

            // The state checks run before the secret comparison, so a disabled, expired or locked
            // account gets its specific exception even when the password is wrong.
            if (!user.isEnabled()) {
                throw new UserDetailsDisableException("user already is disabled");
            }

            if (!user.isAccountNonExpired()) {
                throw new UserDetailsExpireException("user already is expired.");
            }

            if (!user.isAccountNonLocked()) {
                throw new UserDetailsLockedException("user already is locked.");
            }

            // encodedPassword passes through unchanged when no encoder is set, so the stored
            // secret must then hold the decoded, salt-laid-out form.
            if (!user.toPersonalUser().secretMatches(encodedPassword)) {
                throw new InvalidCredentialException("User password does not match, please check.");
            }

            // Only person users get the weak-password flag; the password is decoded again here
            // because the earlier decoded value was not kept.
            if (UserTypeEnum.PERSON.equals(user.getType())) {
                user.toPersonalUser().setWeakerPassword(isWeakerPassword(userDetails, decodePassword(password)));
            }
            return userDetails;
        } catch (CafSecurityAuthenticationException e) {
            throw e;
        } catch (Exception e) {
            throw new CafSecurityAuthenticationException(e.getMessage());
        }
    }

    // Repeats the secret until it is at least 8 characters long and keeps the first 8.
    private String padAsSecret(String secret) {
        // Stops the recursion: doubling an empty string would never reach 8 characters.
        if (secret.isEmpty()) {
            throw new IllegalArgumentException("secretKey attribute is empty");
        }
        // Example: "abc" doubles to "abcabc", then to "abcabcabcabc", and this branch keeps
        // "abcabcab".
        if (secret.length() >= 8) {
            return secret.substring(0, 8);
        }
        return padAsSecret(secret + secret);
    }

    // With no pattern there is no layout for the salt, so the password is used as it is.
    private String layoutPasswordWithSaltPattern(String password, String salt, String pattern) {
        // An empty salt also skips the pattern, so users without a salt are checked against the
        // bare password.
        if (StringUtils.isEmpty(salt) || StringUtils.isEmpty(pattern)) {
            return password;
        }
        // String.replace substitutes every occurrence, so a pattern may use either placeholder
        // more than once.
        return pattern.replace("${password}", password)
                .replace("${salt}", salt);
    }

    private String encodePassword(String plainText) throws GeneralSecurityException {
        return encodePassword(plainText, null);
    }

    private String encodePassword(String plainText, SecretKeySpec secret) throws GeneralSecurityException {
        // With no encoder the text is returned as given, whether or not a key was supplied.
        if (passwordEncoder == null) {
            return plainText;
        }

        return secret != null ? passwordEncoder.encode(plainText, secret) : passwordEncoder.encode(plainText);
    }

    private String decodePassword(String encryptedText) throws GeneralSecurityException {
        // With no decoder the submitted text is treated as the plain password.
        if (passwordDecoder == null) {
            return encryptedText;
        }

        return passwordDecoder.decode(encryptedText);
    }


    private boolean isWeakerPassword(UserDetails userDetails, String password) {
        User user = userDetails.getUser();
        // A non-empty result from the validator is taken as a list of rule violations, so any
        // violation marks the password as weak.
        return passwordValidator != null
                ? !user.isCredentialsNonExpired() || !passwordValidator.validate(password).isEmpty()
                : !user.isCredentialsNonExpired();
    }

    @Override
    public CafSecurityAuthentication onAuthenticatedSuccess(CafSecurityCredentials credentials, UserDetails userDetails) {
        try {
            // The principal is named after the user's name with category USER, and the credentials
            // are carried into the result.
            return CafSecurityAuthentication.builder()
                    .authenticated(true)
                    .credentials(credentials)
                    .principal(new CafSecurityPrincipal(userDetails.getUser().getName(), CafSecurityPrincipal.Category.USER))
                    .userDetails(userDetails)
                    .build();
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public boolean support(Class<?> credentialsType) {
        // Matches exact classes only, so subclasses of either credentials type are not accepted.
        return credentialsType.equals(CafHttpFormCredentials.class) || credentialsType.equals(CafHttpBasicCredentials.class);
    }

    private UsernamePassword extract(CafSecurityCredentials credentials) throws CafSecurityAuthenticationException {
        // Only basic credentials are unpacked here; any other type, even one that support accepts,
        // ends in "Unsupported credentials".
        if (credentials instanceof CafHttpBasicCredentials) {
            CafHttpBasicCredentials c = (CafHttpBasicCredentials) credentials;
            return new UsernamePassword(c.getUsername(), c.getPassword());
        } else {
            throw new CafSecurityAuthenticationException("Unsupported credentials");
        }
    }

    /**
     * Holds the pair taken from the credentials; only the password is read during authentication.
     */
    static class UsernamePassword {
        private String username;
        private String password;

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }

        public UsernamePassword(String username, String password) {
            this.username = username;
            this.password = password;
        }
    }
}
