/*
 * Converts records between the object shapes of the homework, academic-test, help-each-other,
 * framework attachment and app-support modules. Every method is static, reads only its arguments
 * and returns newly built objects, so calls share no state and can run in any order. Attachment
 * converters copy size, extension and path; those that start from a framework Attachment derive a
 * two-digit type code from the extension through AttachmentUtil. List converters walk their input
 * in order, so output order matches input order, and those that number items use the zero-based
 * index. The two question converters build TestQuestion trees, with an option list for type "01"
 * and nested sub-question, solution and step lists for type "03".
 */
package cn.teltevex.melmetix.util;

import cn.teltevex.afframework.component.AttachmentUtil;
import cn.teltevex.afframework.component.attachmentgv.Attachment;
import cn.teltevex.appsupport.bean.attachment.MelmeTixAttachment;
import cn.teltevex.appsupport.tqmanager.bean.LittleQuestion;
import cn.teltevex.appsupport.tqmanager.bean.TestQuestion;
import cn.teltevex.melmetix.ui.consultation.bean.HelpObjTeacher;

import java.util.ArrayList;
import java.util.List;

import melmetix.academictest.entity.Jdbzlist_sub;
import melmetix.academictest.entity.Pylist_sub;
import melmetix.academictest.entity.Stlist_sub;
import melmetix.academictest.entity.Xtjdlist_sub;
import melmetix.academictest.entity.Xtlist_sub;
import melmetix.academictest.entity.Xxlist_sub;
import melmetix.academictest.entity.Zsdlist_sub;
import melmetix.helpEachOther.entity.NrxxList_sub;
import melmetix.helpEachOther.entity.Nrxxs_sub;
import melmetix.helpEachOther.entity.QgzjList_sub;
import melmetix.helpEachOther.entity.ZjqzjsList_sub;
import melmetix.homework.entity.Wjfjlist_sub;
import melmetix.homework.entity.WjzydaList_sub;
import melmetix.homework.entity.Wjzydafj_sub;
import melmetix.homework.entity.WjzypyfjList_sub;
import melmetix.homework.entity.WjzyxxList_sub;

/**
 * Has no fields, so each conversion depends only on the arguments passed to it.
 */
public class ObjConvertUtil {

    /**
     * 将afframework模块的附件对象转换为appsupport模块的附件对象
     * @param attachment afframework模块的附件对象
     * @param position 附件在列表中的位置
     * @return appsupport模块的附件对象
     */
    public static MelmeTixAttachment attachmentToMelmeTixAttachment(Attachment attachment,int position){
        // A new object is built on every call, and the caller's position becomes the order text,
        // so position 3 gives "3".
        MelmeTixAttachment melmeTixAttachment = new MelmeTixAttachment();
        melmeTixAttachment.setOrder(String.valueOf(position));
        // String.valueOf turns the numeric size into text, so a size of 2048 is stored as "2048".
        melmeTixAttachment.setFileSize(String.valueOf(attachment.getFileSize()));
        melmeTixAttachment.setFileFormat(attachment.getFileExtName());
        melmeTixAttachment.setFilePath(attachment.getAttachmentAddr());
        // Duration is never read from the attachment; it is always written as "0".
        melmeTixAttachment.setTotalDuration("0");
        // The extension decides the type code: TYPE_AUDIO maps to "02", TYPE_IMAGE maps to "01", and
        // anything else falls back to "99". The same mapping appears in attachmentToWjzydafj_sub
        // and attachmentListToNrxxsSubList and should change together with them.
        int fileTypeID= AttachmentUtil.getFileType(attachment.getFileExtName());
        String fileType="99";
        if(fileTypeID==AttachmentUtil.TYPE_AUDIO){
            fileType="02";
        }else if(fileTypeID==AttachmentUtil.TYPE_IMAGE){
            fileType="01";
        }
        melmeTixAttachment.setFileType(fileType);
        return melmeTixAttachment;
    }

    /**
     * 将afframework模块的附件对象转换为homework模块的附件对象
     * @param attachment afframework模块的附件对象
     * @param position 附件在列表中的位置
     * @return homework模块的附件对象
     */
    public static Wjzydafj_sub attachmentToWjzydafj_sub(Attachment attachment, int position){
        // Field for field the same as attachmentToMelmeTixAttachment: _wjdx gets the size, _wjgs
        // the extension, _wjid the attachment address, _zsc a fixed "0" and _wjlx the type code
        // derived from the extension.
        Wjzydafj_sub wjzydafjSub=new Wjzydafj_sub();
        // The position is stored as a decimal string, as in attachmentToMelmeTixAttachment.
        wjzydafjSub.set_sx(String.valueOf(position));
        wjzydafjSub.set_wjdx(String.valueOf(attachment.getFileSize()));
        wjzydafjSub.set_wjgs(attachment.getFileExtName());
        wjzydafjSub.set_wjid(attachment.getAttachmentAddr());
        wjzydafjSub.set_zsc("0");
        int fileTypeID= AttachmentUtil.getFileType(attachment.getFileExtName());
        String fileType="99";
        if(fileTypeID==AttachmentUtil.TYPE_AUDIO){
            fileType="02";
        }else if(fileTypeID==AttachmentUtil.TYPE_IMAGE){
            fileType="01";
        }
        wjzydafjSub.set_wjlx(fileType);

        return wjzydafjSub;
    }

    /**
     * 将homework模块的作业答案附件列表转换为afframework模块的附件列表
     * @param wjzydaListSubList homework模块的作业答案附件列表
     * @return afframework模块的附件列表
     */
    public static List<Attachment> wjzydaList_subListToAttachmentList(List<WjzydaList_sub> wjzydaListSubList){
        // Every item is mapped, with no filtering. An empty input gives an empty list, and a null
        // input throws NullPointerException at the loop.
        List<Attachment> attachmentList=new ArrayList<>();
        for(WjzydaList_sub wjzydaListSub:wjzydaListSubList){
            // The raw id goes into the constructor, and the address is then set to the
            // FilePathUtil.convertPath form of that same id. The other constructor arguments are
            // the same literals used in wjzypyList_subListToAttachmentList.
            Attachment attachment= new Attachment("", 2, 100, wjzydaListSub.get_wjid());
            attachment.setAttachmentAddr(FilePathUtil.convertPath(wjzydaListSub.get_wjid()));
            attachment.setFileExtName(wjzydaListSub.get_wjgs());
            // Any exception from Long.valueOf stops the loop, so the caller gets no partial list.
            attachment.setFileSize(Long.valueOf(wjzydaListSub.get_wjdx()));
            attachmentList.add(attachment);
        }
        return attachmentList;
    }

    /**
     * 将homework模块的作业评语附件列表转换为afframework模块的附件列表(只获取类型为01的附件)
     * @param wjzypyfjListSubList homework模块的作业评语附件列表
     * @return afframework模块的附件列表
     */
    public static List<Attachment> wjzypyList_subListToAttachmentList(List<WjzypyfjList_sub> wjzypyfjListSubList){
        // An empty input gives an empty list, and a null input throws NullPointerException at the
        // loop.
        List<Attachment> attachmentList=new ArrayList<>();
        for(WjzypyfjList_sub wjzypyfjListSub:wjzypyfjListSubList){
            // Only items whose type code is "01" are kept; "02" and every other code are dropped,
            // so the result can be shorter than the input and indices need not line up. Because
            // equals is called on the item's code, a null code throws NullPointerException.
            if(wjzypyfjListSub.get_wjlx().equals("01")){
                Attachment attachment= new Attachment("", 2, 100, wjzypyfjListSub.get_wjid());
                attachment.setAttachmentAddr(FilePathUtil.convertPath(wjzypyfjListSub.get_wjid()));
                attachment.setFileExtName(wjzypyfjListSub.get_wjgs());
                attachment.setFileSize(Long.valueOf(wjzypyfjListSub.get_wjdx()));
                attachmentList.add(attachment);
            }
        }
        return attachmentList;
    }

    /**
     * 将homework模块的作业附件对象转换为appsupport模块的附件对象
     * @param wjzyxxList_sub homework模块的作业附件对象
     * @param position 附件在列表中的位置
     * @return appsupport模块的附件对象
     */
    public static MelmeTixAttachment wjzyxxList_subToMelmeTixAttachment(WjzyxxList_sub wjzyxxList_sub,int position){
        // Nothing is derived here, unlike the framework converters: type, duration and logical
        // name are copied straight from the source, and only the order comes from the caller.
        MelmeTixAttachment melmeTixAttachment = new MelmeTixAttachment();
        melmeTixAttachment.setOrder(String.valueOf(position));
        melmeTixAttachment.setFileSize(String.valueOf(wjzyxxList_sub.get_wjdx()));
        melmeTixAttachment.setFileFormat(wjzyxxList_sub.get_wjgs());
        // The path is read from _zyfj; this class has no _wjid field in use.
        melmeTixAttachment.setFilePath(wjzyxxList_sub.get_zyfj());
        melmeTixAttachment.setTotalDuration(wjzyxxList_sub.get_zsc());
        melmeTixAttachment.setFileType(wjzyxxList_sub.get_zyfjlx());
        melmeTixAttachment.setLogicalName(wjzyxxList_sub.get_ljm());
        return melmeTixAttachment;
    }

    /**
     * 将homework模块的作业附件列表转换为appsupport模块的附件列表
     * @param wjzyxxListSubList homework模块的作业附件列表
     * @return appsupport模块的附件列表
     */
    public static List<MelmeTixAttachment> wjzyxxListSubListToMelmeTixAttachmentList(List<WjzyxxList_sub> wjzyxxListSubList){
        List<MelmeTixAttachment> melmeTixAttachmentList=new ArrayList<>();
        // The loop index is the position, so the first item gets order "0", the second "1", and so
        // on. A null list throws at size().
        for(int i=0;i<wjzyxxListSubList.size();i++){
            melmeTixAttachmentList.add(wjzyxxList_subToMelmeTixAttachment(wjzyxxListSubList.get(i),i));
        }
        return melmeTixAttachmentList;
    }

    /**
     * 将homework模块的附件对象转换为appsupport模块的附件对象
     * @param wjfjlist homework模块的附件对象
     * @param position 附件在列表中的位置
     * @return appsupport模块的附件对象
     */
    public static MelmeTixAttachment wjfjlist_subToMelmeTixAttachment(Wjfjlist_sub wjfjlist,int position){
        // Same field mapping as wjzyxxList_subToMelmeTixAttachment, read from a Wjfjlist_sub
        // instead.
        MelmeTixAttachment melmeTixAttachment = new MelmeTixAttachment();
        melmeTixAttachment.setOrder(String.valueOf(position));
        melmeTixAttachment.setFileSize(String.valueOf(wjfjlist.get_wjdx()));
        melmeTixAttachment.setFileFormat(wjfjlist.get_wjgs());
        melmeTixAttachment.setFilePath(wjfjlist.get_zyfj());
        melmeTixAttachment.setTotalDuration(wjfjlist.get_zsc());
        melmeTixAttachment.setFileType(wjfjlist.get_zyfjlx());
        melmeTixAttachment.setLogicalName(wjfjlist.get_ljm());
        return melmeTixAttachment;
    }

    /**
     * 将homework模块的附件列表转换为appsupport模块的附件列表
     * @param wjfjlistSubList homework模块的附件列表
     * @return appsupport模块的附件列表
     */
    public static List<MelmeTixAttachment> wjfjlistSubListToMelmeTixAttachmentList(List<Wjfjlist_sub> wjfjlistSubList){
        List<MelmeTixAttachment> melmeTixAttachmentList=new ArrayList<>();
        // As with the other list converter, the index is the order, starting at "0".
        for(int i=0;i<wjfjlistSubList.size();i++){
            melmeTixAttachmentList.add(wjfjlist_subToMelmeTixAttachment(wjfjlistSubList.get(i),i));
        }
        return melmeTixAttachmentList;
    }

    /**
     * 将academictest模块的试题对象转换为appsupport模块的试题对象
     * @param stlistSubList academictest模块的试题对象列表
     * @param isNormal 是否带入作答、判断结果和得分
     * @return appsupport模块的试题列表
     */
    public static List<TestQuestion> stListToTQList(List<Stlist_sub> stlistSubList,boolean isNormal){
        // Builds one TestQuestion per source question, in order. The isNormal flag decides whether
        // the student's answer and results are carried over; the rest of the fields are copied for
        // both modes.
        List<TestQuestion> testQuestionList=new ArrayList<>();
        for(Stlist_sub stlistSub:stlistSubList) {
            TestQuestion testQuestion = new TestQuestion();
            // With isNormal set, the answer, the correctness flag, the score and the student's
            // score are copied. Without it, answer and result are set to null.
            if (isNormal) {
                // For type "03" the answer is copied only when it is non-null and non-empty, so an
                // empty answer leaves the field as the new object had it. Mark files come from
                // _pylist.
                if (stlistSub.get_stlx().equals("03")) {
                    if (stlistSub.get_xsda() != null && !stlistSub.get_xsda().isEmpty()) {
                        testQuestion.setHisAnswer(stlistSub.get_xsda()); //作答
                    }
                    if (stlistSub.get_pylist() != null && stlistSub.get_pylist().size() > 0) {
                        // Each mark file is sorted by type: "02" fills the audio address and
                        // length, "01" the image address, and any other code is ignored. If two
                        // files share a type, the later one in the list wins, since each setter
                        // overwrites. A null type code throws NullPointerException.
                        for (Pylist_sub pylistSub : stlistSub.get_pylist()) {
                            if (pylistSub.get_wjlx().equals("02")) {
                                testQuestion.setMarkAudioAddress(pylistSub.get_wjid());
                                testQuestion.setMarkAudioLength(pylistSub.get_zsc());
                            } else if (pylistSub.get_wjlx().equals("01")) {
                                testQuestion.setMarkImageAddress(pylistSub.get_wjid());
                            }
                        }
                    }
                } else {
                    // Other types copy the answer as it is, null or empty included.
                    testQuestion.setHisAnswer(stlistSub.get_xsda());
                }
                testQuestion.setSentenceResult(stlistSub.get_ifzq()); //判断或大题
                //分数
                testQuestion.setScore(stlistSub.get_fz());
                //得分
                testQuestion.setMyScore(stlistSub.get_xsdf());
            }else{
                testQuestion.setHisAnswer(null);
                testQuestion.setSentenceResult(null);
                testQuestion.setScore(null);
            }
            testQuestion.setTestQuestionID(stlistSub.get_id());
            // Type "01" builds its options and its analysis from _xxlist, which must not be null
            // for this type.
            if (stlistSub.get_stlx().equals("01")) {
                String tqAnalysis = "";
                List<TestQuestion> optionList = new ArrayList<>();
                for (Xxlist_sub xxListSub : stlistSub.get_xxlist()) {
                    // Only options with a non-empty explanation add a line. For option A with
                    // explanation "x" and option B without one, the analysis is "A：x\n".
                    if (xxListSub.get_xxjx() != null && !xxListSub.get_xxjx().isEmpty()) {
                        tqAnalysis += xxListSub.get_xxxh() + "：" + xxListSub.get_xxjx() + "\n";
                    }
                    // Each option is held in its own TestQuestion carrying just the option number
                    // and content.
                    TestQuestion option = new TestQuestion();
                    option.setOptionNum(xxListSub.get_xxxh());
                    option.setOptionContent(xxListSub.get_xxnr());
                    optionList.add(option);
                }
                testQuestion.setOptionList(optionList);
                testQuestion.setTestQuestionAnalysis(tqAnalysis);
            }else{
                // Every other type takes its analysis directly from _jx.
                testQuestion.setTestQuestionAnalysis(stlistSub.get_jx());
            }
            testQuestion.setAbilityRequire(stlistSub.get_nlyq());
            testQuestion.setTestQuestionNum(stlistSub.get_px());
            //收藏
            testQuestion.setIsCollection(stlistSub.get_sfysc());
            testQuestion.setTestQuestionType(stlistSub.get_stlx());
            //题目
            testQuestion.setTestQuestionTopic(stlistSub.get_tg());
            //正确答案
            testQuestion.setTestQuestionAnswer(stlistSub.get_zqda());
            //分值
            testQuestion.setScore(stlistSub.get_fz());
            // Knowledge point names are joined with " | ". _zsdlist must be non-null for every
            // question type, or the loop throws.
            String knowledgePoint="";
            for(Zsdlist_sub zsdListSub:stlistSub.get_zsdlist()){
                knowledgePoint=knowledgePoint+zsdListSub.get_zsdmc()+" | ";
            }
            if(knowledgePoint.length()>0){
                // Three characters are cut, which is the length of the trailing " | ". Names "a"
                // and "b" give "a | b | " and then "a | b"; with no names the string stays empty
                // and nothing is cut.
                knowledgePoint=knowledgePoint.substring(0,knowledgePoint.length()-3);
            }

            //试题知识点名称，用 | 分隔
            testQuestion.setTqKnowledgePoint(knowledgePoint);
            // Only type "03" gets sub-questions. Each level (sub-question, solution, step) is
            // built only when its source list is non-null and non-empty; otherwise that level's
            // list is not set at all.
            if (stlistSub.get_stlx().equals("03")) {
                ArrayList<Xtlist_sub> xtlist = stlistSub.get_xtlist();
                if (xtlist != null && xtlist.size() > 0) {
                    List<LittleQuestion> littleQuestionList = new ArrayList<>();
                    for (Xtlist_sub xtlistSub : xtlist) {
                        LittleQuestion littleQuestion = new LittleQuestion();
                        littleQuestion.setLittleQuestionID(xtlistSub.get_xtid());
                        littleQuestion.setLittleQuesionNum(xtlistSub.get_xtpxbh());
                        littleQuestion.setAbilityRequire(xtlistSub.get_xtnlyq());
                        littleQuestion.setLittleQuesionTopic(xtlistSub.get_xttg());
                        ArrayList<Xtjdlist_sub> xtjdlist = xtlistSub.get_xtjdlist();
                        if (xtjdlist != null && xtjdlist.size() > 0) {
                            List<LittleQuestion.SolutionAnswer> solutionAnswerList = new ArrayList<>();
                            for (Xtjdlist_sub xtjdlistSub : xtjdlist) {
                                LittleQuestion.SolutionAnswer solutionAnswer = new LittleQuestion.SolutionAnswer();
                                solutionAnswer.setSolutionAnswerID(xtjdlistSub.get_xtjdid());
                                ArrayList<Jdbzlist_sub> jdbzlist = xtjdlistSub.get_jdbzlist();
                                if (jdbzlist != null && jdbzlist.size() > 0) {
                                    List<LittleQuestion.SolutionAnswer.AnswerStep> answerStepList = new ArrayList<>();
                                    for (Jdbzlist_sub jdbzlistSub : jdbzlist) {
                                        LittleQuestion.SolutionAnswer.AnswerStep answerStep = new LittleQuestion.SolutionAnswer.AnswerStep();
                                        answerStep.setStepScore(jdbzlistSub.get_bzfz());
                                        answerStep.setStepID(jdbzlistSub.get_bzid());
                                        answerStep.setStepContent(jdbzlistSub.get_bznr());
                                        answerStep.setStepKnowledgePoint(jdbzlistSub.get_bzzsd());
                                        answerStepList.add(answerStep);
                                    }
                                    solutionAnswer.setAnswerStepList(answerStepList);
                                }
                                // A solution is added even when it has no steps, so it may carry
                                // only its id.
                                solutionAnswerList.add(solutionAnswer);
                            }
                            littleQuestion.setSolutionAnswerList(solutionAnswerList);
                        }
                        // A sub-question is added even when it has no solutions, keeping the same
                        // count and order as the source list.
                        littleQuestionList.add(littleQuestion);
                    }
                    testQuestion.setLittleQuestionList(littleQuestionList);
                }
            }
            testQuestionList.add(testQuestion);
        }
        return testQuestionList;
    }

    /**
     * 将helpEachOther模块的内容附件列表转换为helpEachOther模块的Nrxxs_sub内容附件列表
     * @param nrxxListSubList helpEachOther模块的内容附件列表
     * @return helpEachOther模块的Nrxxs_sub内容附件列表
     */
    public static List<Nrxxs_sub> nrxxListSubListToNrxxsSubList(List<NrxxList_sub> nrxxListSubList){
        // Copies the same seven fields one to one. Nothing is changed or derived, and items keep
        // their order, including their existing _sx value.
        List<Nrxxs_sub> nrxxsSubList=new ArrayList<>();
        for(NrxxList_sub nrxxListSub:nrxxListSubList){
            Nrxxs_sub nrxxsSub=new Nrxxs_sub();
            nrxxsSub.set_ljm(nrxxListSub.get_ljm());
            nrxxsSub.set_sx(nrxxListSub.get_sx());
            nrxxsSub.set_wjdx(nrxxListSub.get_wjdx());
            nrxxsSub.set_wjgs(nrxxListSub.get_wjgs());
            nrxxsSub.set_wjid(nrxxListSub.get_wjid());
            nrxxsSub.set_wjlx(nrxxListSub.get_wjlx());
            nrxxsSub.set_zsc(nrxxListSub.get_zsc());
            nrxxsSubList.add(nrxxsSub);
        }
        return nrxxsSubList;
    }

    /**
     * 将afframework模块的附件列表转换为helpEachOther模块的内容附件列表
     * @param attachmentList afframework模块的附件列表
     * @return helpEachOther模块的内容附件列表
     */
    public static List<NrxxList_sub> attachmentListToNrxxsSubList(List<Attachment> attachmentList){
        List<NrxxList_sub> nrxxListSubList=new ArrayList<>();
        // The counter starts at 0 and is written as the order, so the third attachment gets "2".
        int i=0;
        for(Attachment attachment:attachmentList){
            NrxxList_sub nrxxListSub = new NrxxList_sub();
            // The logical name comes from the attachment's file name, a field the other framework
            // converters don't read.
            nrxxListSub.set_ljm(attachment.getFileName());
            nrxxListSub.set_sx(String.valueOf(i));
            nrxxListSub.set_wjdx(String.valueOf(attachment.getFileSize()));
            nrxxListSub.set_wjgs(attachment.getFileExtName());
            nrxxListSub.set_wjid(attachment.getAttachmentAddr());
            int fileTypeID= AttachmentUtil.getFileType(attachment.getFileExtName());
            String fileType="99";
            if(fileTypeID==AttachmentUtil.TYPE_AUDIO){
                fileType="02";
            }else if(fileTypeID==AttachmentUtil.TYPE_IMAGE){
                fileType="01";
            }
            nrxxListSub.set_wjlx(fileType);
            // Duration is "" here, not the "0" that attachmentToMelmeTixAttachment writes.
            nrxxListSub.set_zsc("");
            nrxxListSubList.add(nrxxListSub);
            // The counter advances after the add, so each order value matches the item's index in
            // the output.
            i++;
        }
        return nrxxListSubList;
    }

    /**
     * 将helpEachOther模块的教师列表转换为求助对象教师列表
     * @param zjqzjsListSubList helpEachOther模块的教师列表
     * @return 求助对象教师列表
     */
    public static List<HelpObjTeacher> zjqzjsListSubListToHelpObjTeacherList(List<ZjqzjsList_sub> zjqzjsListSubList){
        // Each teacher is built from login id, picture and user name, in that constructor order;
        // the list keeps the input order.
        List<HelpObjTeacher> helpObjTeacherList = new ArrayList<>();
        for(ZjqzjsList_sub zjqzjsListSub:zjqzjsListSubList){
            helpObjTeacherList.add(new HelpObjTeacher(zjqzjsListSub.get_loginid(),zjqzjsListSub.get_picture(),zjqzjsListSub.get_username()));
        }
        return helpObjTeacherList;
    }

    /**
     * 将helpEachOther模块的教师列表转换为求助对象教师列表
     * @param qtjsListSubList helpEachOther模块的教师列表
     * @return 求助对象教师列表
     */
    public static List<HelpObjTeacher> qtjsListSubListToHelpObjTeacherList(List<QgzjList_sub> qtjsListSubList){
        // Same mapping as zjqzjsListSubListToHelpObjTeacherList, read from QgzjList_sub items
        // instead.
        List<HelpObjTeacher> helpObjTeacherList = new ArrayList<>();
        for(QgzjList_sub qtjsListSub:qtjsListSubList){
            helpObjTeacherList.add(new HelpObjTeacher(qtjsListSub.get_loginid(),qtjsListSub.get_picture(),qtjsListSub.get_username()));
        }
        return helpObjTeacherList;
    }


    /**
     * 将homework模块的试题信息列表转换为appsupport模块的试题信息列表
     * @param stlistSubs homework模块的试题信息列表
     * @return appsupport模块的试题列表
     */
    public static List<TestQuestion> stxxlistSubListToTQList(List<melmetix.homework.entity.Stlist_sub> stlistSubs){
        // Homework version of stListToTQList. It has no isNormal flag and copies no student
        // answer, correctness flag or student score.
        List<TestQuestion> testQuestionList=new ArrayList<>();
        for(int i=0;i<stlistSubs.size();i++){
            melmetix.homework.entity.Stlist_sub stxxlistSub=stlistSubs.get(i);
            TestQuestion testQuestion=new TestQuestion();
            testQuestion.setTestQuestionNum(stxxlistSub.get_px());   //设置试题序号
            testQuestion.setScore(stxxlistSub.get_fz());  //设置分值
            //试题id
            testQuestion.setTestQuestionID(stxxlistSub.get_id());
            //设置试题类型
            testQuestion.setTestQuestionType(stxxlistSub.get_stlx());
            //正确答案
            testQuestion.setTestQuestionAnswer(stxxlistSub.get_zqda());
            //题目
            testQuestion.setTestQuestionTopic(stxxlistSub.get_tg());
            // The answer is set to an empty string, not null, and nothing from the source replaces
            // it later.
            testQuestion.setHisAnswer("");
            // Type "01" builds one option per source option, in source order. Unlike
            // stListToTQList, the analysis that is stored is not taken from the options.
            if (stxxlistSub.get_stlx().equals("01")) {
                String tqAnalysis = "";
                List<TestQuestion> optionList = new ArrayList<>();
                for (melmetix.homework.entity.Xxlist_sub xxListSub : stxxlistSub.get_xxlist()) {
                    tqAnalysis += xxListSub.get_xxxh() + "：" + xxListSub.get_xxjx()+ "\n";
                    TestQuestion option = new TestQuestion();
                    option.setOptionNum(xxListSub.get_xxxh());
                    option.setOptionContent(xxListSub.get_xxnr());
                    optionList.add(option);
                }
                testQuestion.setOptionList(optionList);
            }
            // The analysis comes from _jx for every type, type "01" included.
            testQuestion.setTestQuestionAnalysis(stxxlistSub.get_jx());
            // Same " | " join and three-character trim as in stListToTQList; _zsdlist must be
            // non-null here too.
            String knowledgePoint="";
            for(melmetix.homework.entity.Zsdlist_sub zsdListSub:stxxlistSub.get_zsdlist()){
                knowledgePoint=knowledgePoint+zsdListSub.get_zsdmc()+" | ";
            }
            if(knowledgePoint.length()>0){
                knowledgePoint=knowledgePoint.substring(0,knowledgePoint.length()-3);
            }

            //试题知识点名称，用 | 分隔
            testQuestion.setTqKnowledgePoint(knowledgePoint);
            // The sub-question tree is built just as in stListToTQList, from the homework entity
            // classes, and empty or null lists again leave their level unset.
            if (stxxlistSub.get_stlx().equals("03")) {
                ArrayList<melmetix.homework.entity.Xtlist_sub> xtlist = stxxlistSub.get_xtlist();
                if (xtlist != null && xtlist.size() > 0) {
                    List<LittleQuestion> littleQuestionList = new ArrayList<>();
                    for (melmetix.homework.entity.Xtlist_sub xtlistSub : xtlist) {
                        LittleQuestion littleQuestion = new LittleQuestion();
                        littleQuestion.setLittleQuestionID(xtlistSub.get_xtid());
                        littleQuestion.setLittleQuesionNum(xtlistSub.get_xtpxbh());
                        littleQuestion.setAbilityRequire(xtlistSub.get_xtnlyq());
                        littleQuestion.setLittleQuesionTopic(xtlistSub.get_xttg());
                        ArrayList<melmetix.homework.entity.Xtjdlist_sub> xtjdlist = xtlistSub.get_xtjdlist();
                        if (xtjdlist != null && xtjdlist.size() > 0) {
                            List<LittleQuestion.SolutionAnswer> solutionAnswerList = new ArrayList<>();
                            for (melmetix.homework.entity.Xtjdlist_sub xtjdlistSub : xtjdlist) {
                                LittleQuestion.SolutionAnswer solutionAnswer = new LittleQuestion.SolutionAnswer();
                                solutionAnswer.setSolutionAnswerID(xtjdlistSub.get_xtjdid());
                                ArrayList<melmetix.homework.entity.Jdbzlist_sub> jdbzlist = xtjdlistSub.get_jdbzlist();
                                if (jdbzlist != null && jdbzlist.size() > 0) {
                                    List<LittleQuestion.SolutionAnswer.AnswerStep> answerStepList = new ArrayList<>();
                                    for (melmetix.homework.entity.Jdbzlist_sub jdbzlistSub : jdbzlist) {
                                        LittleQuestion.SolutionAnswer.AnswerStep answerStep = new LittleQuestion.SolutionAnswer.AnswerStep();
                                        answerStep.setStepScore(jdbzlistSub.get_bzfz());
                                        answerStep.setStepID(jdbzlistSub.get_bzid());
                                        answerStep.setStepContent(jdbzlistSub.get_bznr());
                                        answerStep.setStepKnowledgePoint(jdbzlistSub.get_bzzsd());
                                        answerStepList.add(answerStep);
                                    }
                                    solutionAnswer.setAnswerStepList(answerStepList);
                                }
                                solutionAnswerList.add(solutionAnswer);
                            }
                            littleQuestion.setSolutionAnswerList(solutionAnswerList);
                        }
                        littleQuestionList.add(littleQuestion);
                    }
                    testQuestion.setLittleQuestionList(littleQuestionList);
                }
            }
            testQuestionList.add(testQuestion);
        }
        return testQuestionList;
    }



}
