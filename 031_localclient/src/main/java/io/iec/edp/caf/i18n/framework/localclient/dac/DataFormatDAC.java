/*
 * Persists ECPDataFormat rows through DataFormatRepository. Writes go through save, which asks the
 * repository for any row matching the id or the code. If one exists, its formatting fields are
 * copied onto the stored row; otherwise the incoming object gets audit fields and is inserted.
 * Reads return the repository's rows only when the given id and language code are non-empty, and
 * the language code does not filter them.
 */
package io.iec.edp.caf.i18n.framework.localclient.dac;

import io.iec.edp.caf.i18n.framework.api.dataformat.ECPDataFormat;
import io.iec.edp.caf.i18n.framework.api.language.ILanguageService;

import java.time.OffsetDateTime;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

public class DataFormatDAC {
  private DataFormatRepository repo;
  private ILanguageService langService = null;
  private List<String> suffixes;
  public DataFormatDAC(DataFormatRepository repository)
  {
    repo = repository;
  }

  public void setLanguageService(ILanguageService service) {
    this.langService = service;
  }

  public void add(ECPDataFormat dataFormat)
  {
    if (dataFormat == null) {
      return;
    }
    save(dataFormat);
  }
  public void save(ECPDataFormat dataFormat)
  {
    if (dataFormat == null) {
      return;
    }

    // A match on code alone still counts as existing, so a new id with a code already in use
    // updates that row instead of inserting one.
    if (checkDataExists(dataFormat)) {
      String userID = "developer";
      OffsetDateTime timestamp = OffsetDateTime.now();
      // The update prefers a row with this exact id and otherwise takes the row matched by code.
      Optional<ECPDataFormat> optional =  repo.findById(dataFormat.getId());
      ECPDataFormat gspDF = optional.orElseGet(
          () -> repo.findByIdOrCode(dataFormat.getId(), dataFormat.getCode()).get(0));
      // Only the name and the four format fields are copied, so the stored row keeps its own id,
      // code, creator and created date.
      gspDF.setName(dataFormat.getName());
      gspDF.setDateFormat(dataFormat.getDateFormat());
      gspDF.setNumberFormat(dataFormat.getNumberFormat());
      gspDF.setAddressFormat(dataFormat.getAddressFormat());
      gspDF.setTimeFormat(dataFormat.getTimeFormat());
      gspDF.setLastModifier(userID);
      gspDF.setLastModifiedDate(timestamp);
      repo.save(gspDF);
    } else {
      insertDataFormat(dataFormat);
    }

  }

  public void delete(String dataFormatID)
  {
    if (StringUtils.isNotEmpty((dataFormatID))) {
      repo.deleteById(dataFormatID);
    }
  }

  public ECPDataFormat get(String dataFormatID, String langCode)
  {

    if (StringUtils.isNotEmpty(dataFormatID) && StringUtils.isNotEmpty(langCode)) {
      // Optional.get throws when no row has this id.
      return repo.findById(dataFormatID).get();
    }
    return null;
  }

  public List<ECPDataFormat> getAllDataFormats(String langCode)
  {
    if (StringUtils.isNotEmpty(langCode)) {
      return repo.findAll();
    }
    return null;
  }

  public List<ECPDataFormat> getAllDataFormatsWithMultilingual(String langCode)
  {
    return null;
  }

  private boolean checkDataExists(ECPDataFormat dataFormat) {
    List<ECPDataFormat> list = repo.findByIdOrCode(dataFormat.getId(), dataFormat.getCode());
    return list.size() > 0;
  }

  /**
   * A new row gets one timestamp for both its created date and its last-modified date.
   */
  private void insertDataFormat(ECPDataFormat dataFormat) {
    String userID = "developer";
    OffsetDateTime timestamp = OffsetDateTime.now();
    dataFormat.setCreator(userID);
    dataFormat.setLastModifier(userID);
    dataFormat.setCreatedDate(timestamp);
    dataFormat.setLastModifiedDate(timestamp);
    dataFormat.setTenantId(10000);
    repo.save(dataFormat);
  }
}
