/*
 * Holds one resource mapping file as read by Jackson: a project name and the metadata ids that
 * resolve to it. equals, hashCode and toString compare and print the values of both fields.
 */
package io.iec.edp.caf.i18n.framework.localclient.i18nresource;

import java.util.List;

public class ResourceMetadataMapper {
  /**
   * Used as the properties file base name for every listed id.
   */
  private String projectName;
  private List<String> metadataIds;
  
    public String getProjectName()
    {
        return this.projectName;
    }

    public List<String> getMetadataIds()
    {
        return this.metadataIds;
    }

    public void setProjectName(String projectName)
    {
        this.projectName = projectName;
    }

    public void setMetadataIds(List<String> metadataIds)
    {
        this.metadataIds = metadataIds;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ResourceMetadataMapper)) return false;
        final ResourceMetadataMapper other = (ResourceMetadataMapper) o;
        // canEqual lets a subclass refuse equality with a plain instance, which keeps equals
        // symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$projectName = this.getProjectName();
        final Object other$projectName = other.getProjectName();
        if (this$projectName == null ? other$projectName != null : !this$projectName.equals(other$projectName))
            return false;
        final Object this$metadataIds = this.getMetadataIds();
        final Object other$metadataIds = other.getMetadataIds();
        if (this$metadataIds == null ? other$metadataIds != null : !this$metadataIds.equals(other$metadataIds))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof ResourceMetadataMapper;
    }

    @Override
    public int hashCode() {
        // For example, with both fields null the result is (1*59+43)*59+43 = 6061.
        final int PRIME = 59;
        int result = 1;
        final Object $projectName = this.getProjectName();
        result = result * PRIME + ($projectName == null ? 43 : $projectName.hashCode());
        final Object $metadataIds = this.getMetadataIds();
        result = result * PRIME + ($metadataIds == null ? 43 : $metadataIds.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ResourceMetadataMapper(projectName=" + this.getProjectName() + ", metadataIds=" + this.getMetadataIds() + ")";
    }
}
